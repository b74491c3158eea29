#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin) after copy-dependencies: unpacks each AAR's classes into
# target/classes (androidx.test's into target/test-classes), then makes R and the resource apk
# with Debian's aapt, and tells Robolectric where they are.
set -e
cd "$(dirname "$0")/target"
rm -rf unpacked && mkdir -p unpacked classes test-classes/com/android/tools generated-sources/r
res="" packages=""
for aar in aar/main/*.aar aar/test/*.aar; do
    dir=unpacked/$(basename "$aar" .aar)
    out=classes && [[ $aar == aar/test/* ]] && out=test-classes
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qqo "$jar" -d "$out" -x 'META-INF/*'
    done
    [ -d "$dir/res" ] && res="$res -S $dir/res"
    [ -s "$dir/R.txt" ] && packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
    -A ../src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J generated-sources/r --extra-packages "${packages#:}" -F resources.ap_
# Robolectric reads resources, assets and theme from the apk, and registers the manifest's receivers.
printf "android_resource_apk=%s\nandroid_merged_manifest=%s\n" "$PWD/resources.ap_" "$(dirname "$PWD")/src/main/AndroidManifest.xml" \
    > test-classes/com/android/tools/test_config.properties
