#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AndroidX AARs onto the class paths (the app's into
# target/classes, test-only ones into target/test-classes), then compiles res/ and assets/ with
# Debian's aapt into the R classes and target/resources.ap_, which Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")"
t=$PWD/target
app=$(tr ':' '\n' < "$t/aars-app.txt")
rm -rf "$t/classes" "$t/test-classes" "$t/aars" "$t/generated-sources/r"
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/aars" "$t/generated-sources/r"
res=() pkgs=()
for aar in $(tr ':' '\n' < "$t/aars-all.txt"); do
    d="$t/aars/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$d"
    out="$t/test-classes"
    if grep -qxF "$aar" <<< "$app"; then
        out="$t/classes"
        [ -d "$d/res" ] && res+=(-S "$d/res")
        [ -s "$d/R.txt" ] && pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
    fi
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'
    done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.zalridex.learn_english_words_hangman
EOF
