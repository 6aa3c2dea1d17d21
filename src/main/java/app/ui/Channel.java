/*
 * A plain mutable record: its fields are public and set directly, with no constructor and no
 * checks.
 */
package app.ui;

import java.io.Serializable;

/**
 * One entry of the channel list. Serializable so that DetailActivity receives the whole list in
 * its intent.
 */
public final class Channel implements Serializable {
    public String id, title, category, logo, stream;
    public boolean isDefault;
}
