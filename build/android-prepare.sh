#!/usr/bin/env bash
# Unpacks the AAR libraries that Maven copied to target/aar and puts their classes on the class
# path (main ones in target/classes, test-only ones in target/test-classes). Then Debian's aapt2
# compiles the app's and the libraries' resources and links them once: R for the app and every
# library package, and the resource APK that Robolectric reads. (aapt2 rather than aapt v1, which
# cannot keep the attr ids that res/values/public.xml pins.)
set -euo pipefail
framework_res="$1"
base="$(cd "$(dirname "$0")/.." && pwd)"
target="$base/target"
out="$target/aar/unpacked"
compiled="$target/aar/compiled"
rm -rf "$out" "$compiled" "$target/generated-sources/r"
mkdir -p "$out" "$compiled" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

overlays=()
packages=()
for aar in "$target"/aar/all/*.aar; do
    name="$(basename "$aar" .aar)"
    dir="$out/$name"
    unzip -q -o "$aar" -d "$dir"
    dest="$target/classes"
    [ -f "$target/aar/main/$name.aar" ] || dest="$target/test-classes"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$dest" -x 'META-INF/*' 2>/dev/null
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        aapt2 compile --dir "$dir/res" -o "$compiled/$name.zip"
        overlays+=(-R "$compiled/$name.zip")
    fi
    pkg="$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
    [ -n "$pkg" ] && packages+=("$pkg")
done

aapt2 compile --dir "$base/src/main/res" -o "$compiled/app.zip"
aapt2 link -o "$target/resources.ap_" -I "$framework_res" \
    --manifest "$base/src/main/AndroidManifest.xml" \
    --java "$target/generated-sources/r" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    --auto-add-overlay "${overlays[@]}" -R "$compiled/app.zip"
