#!/usr/bin/env bash
# Run by the Maven build (generate-sources): unpacks the AndroidX aars that
# maven-dependency-plugin copied to target/aars (target/test-aars for the tests),
# puts their classes into target/classes (target/test-classes), and lets
# Debian's aapt write the R classes and the resource package that Robolectric
# reads (com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")"
target=target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes/com/android/tools" "$target/generated-sources/r"
res_args=() packages=()
for aar in "$target"/aars/*.aar; do
    dir="${aar%.aar}"
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # aapt v1 cannot read <id name="..."/> in values
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
        res_args+=(-S "$dir/res")
    fi
    # every library whose code reads an R class gets one
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
# aars that only the tests use (Robolectric's androidx.test) give their classes to the tests
mkdir -p "$target/test-classes"
for aar in "$target"/test-aars/*.aar; do
    if [ ! -f "$target/aars/$(basename "$aar")" ]; then
        unzip -q -p "$aar" classes.jar > "$target/test.jar"
        unzip -q -o "$target/test.jar" -d "$target/test-classes"
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
# API 29's framework-res does not know foregroundServiceType="microphone" (API 30):
# aapt gets a copy without it; Robolectric reads the manifest as written.
sed 's/android:foregroundServiceType="[a-zA-Z]*"//' src/main/AndroidManifest.xml > "$target/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
    -M "$target/AndroidManifest.xml" -S src/main/res "${res_args[@]}" -A src/main/assets \
    -I "$framework" -J "$target/generated-sources/r" -F "$target/hearingaid.ap_"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$target/hearingaid.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=hearingaid.app
PROPS
