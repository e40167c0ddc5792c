#!/bin/bash
# Unpacks the AndroidX AARs that Maven copied to target/aars and puts their classes on the class
# paths (test AARs apart, where surefire does not scan them for tests); then runs aapt: R.java for
# the app and every AAR package, and the resource apk that Robolectric loads (named in
# test_config.properties). Arguments: framework-res.apk, the build directory.
set -euo pipefail
framework="$1"
target="$2"
unpacked="$target/aars/unpacked"
rm -rf "$unpacked" "$target/generated-sources/r"
mkdir -p "$unpacked" "$target/classes" "$target/test-aar-classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

resdirs=()
packages=()
for kind in main test; do
    classes="$target/classes"
    [ "$kind" = test ] && classes="$target/test-aar-classes"
    for aar in "$target/aars/$kind"/*.aar; do
        [ -e "$aar" ] || continue
        dir="$unpacked/$(basename "$aar" .aar)"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -q -o "$jar" -d "$classes"
        done
        if [ "$kind" = main ]; then
            if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
                resdirs+=(-S "$dir/res")
            fi
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
        fi
    done
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -I "$framework" \
    -S src/main/res "${resdirs[@]}" \
    --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=fraction.calculator.school.fractions
PROPS
