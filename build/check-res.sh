#!/usr/bin/env bash
# Developer aid: checks src/main/res with aapt (as build/resources.sh does) without touching target/.
cd "$(dirname "$0")/.."
res=()
for d in target/aar/*/; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  case "$pkg" in androidx.*) continue ;; esac
  [ -d "$d/res" ] && res+=(-S "$d/res")
done
out=$(mktemp -d)
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$out/r.ap_" -J "$out" && echo "aapt OK"
rm -rf "$out"
