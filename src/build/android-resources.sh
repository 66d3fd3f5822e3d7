#!/usr/bin/env bash
# Puts the AARs' classes on the class path and makes R and the resource table with Debian's aapt.
# Maven copies the AARs into <target>/aars/main and <target>/aars/test first (maven-dependency-plugin).
set -euo pipefail
target="$1"
unpacked="$target/aars-unpacked"
rm -rf "$unpacked" "$target/generated-sources/r"
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"
resources=()
packages=()
for scope in main test; do
    output="$target/classes"
    [ "$scope" = test ] && output="$target/test-classes"
    [ -d "$target/aars/$scope" ] || continue
    while IFS= read -r aar; do
        folder="$unpacked/$scope/$(echo "${aar#$target/aars/$scope/}" | tr '/' '_')"
        mkdir -p "$folder"
        unzip -qo "$aar" -d "$folder"
        for jar in "$folder"/classes.jar "$folder"/libs/*.jar; do
            # unzip exits 11 for a jar that holds nothing but META-INF (support-v4 is one).
            [ -f "$jar" ] && { unzip -qo "$jar" -x 'META-INF/*' -d "$output" || [ $? -eq 11 ]; }
        done
        if [ "$scope" = main ]; then
            [ -d "$folder/res" ] && resources+=(-S "$folder/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$folder/AndroidManifest.xml" | head -1)")
        fi
    done < <(find "$target/aars/$scope" -name '*.aar' | sort)
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${resources[@]}" \
    --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
# The project commits its own Manifest.java.
rm -f "$target/generated-sources/r/ralreria/com/cn/ruizhih5/Manifest.java"
