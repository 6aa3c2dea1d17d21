#!/usr/bin/env bash
# Build step that Maven cannot do alone: unpacks the AARs onto the class paths, links all
# resources with Debian's aapt into R and a resource APK, and builds the native `keys` stand-in.
# Usage: prepare.sh main|test JAVA_HOME (run by the pom from the project's root).
set -euo pipefail
t=target
if [ "$1" = test ]; then
    # Test-only AARs (androidx.test:monitor...) onto the test class path, plus the resource
    # configuration that Robolectric's binary resource mode reads.
    for aar in $(find $t/test-aar -name '*.aar'); do
        name=$(basename "$aar" .aar)
        [ -d "$t/aar-x/$name" ] && continue
        mkdir -p "$t/aar-x/$name" && unzip -qo "$aar" -d "$t/aar-x/$name"
        for jar in "$t/aar-x/$name"/classes.jar "$t/aar-x/$name"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -d $t/test-classes -x "META-INF/*" || [ $? -eq 11 ]; fi
        done
    done
    mkdir -p $t/test-classes/com/android/tools $t/assets
    cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$t/assets
android_custom_package=net.talmeren
PROPS
    exit 0
fi
res=(-S src/main/res)
pkgs=()
for aar in $(find $t/aar -name '*.aar' | sort); do
    name=$(basename "$aar" .aar)
    dir=$t/aar-x/$name
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d $t/classes -x "META-INF/*" || [ $? -eq 11 ]; fi
    done
    if [ -d "$dir/res" ] && [ -n "$(ls "$dir/res")" ]; then
        # aapt v1 rejects some newer resource forms: rewrite the unpacked copies.
        find "$dir/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?' -exec rm -rf {} +
        find "$dir/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e '
            s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
            s/(<attr name="android:[^"]+")\s+format="[^"]*"/$1/g;
            s/<attr format="[^"]*" (name="android:[^"]+")/<attr $1/g;
            s/<dimen name="([^"]+)">([^<]*%)<\/dimen>/<item type="dimen" format="fraction" name="$1">$2<\/item>/g' {} +
        find "$dir/res" -name '*.xml' ! -path '*/values*' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
        res+=(-S "$dir/res")
        pkgs+=("$(perl -ne 'print $1 if /package="([^"]+)"/' "$dir/AndroidManifest.xml")")
    fi
done
mkdir -p $t/generated-sources/r $t/native
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $t/generated-sources/r -F $t/resources.ap_
gcc -shared -fPIC -I"$2/include" -I"$2/include/linux" stubs/keys.c -o $t/native/libkeys.so
