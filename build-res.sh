#!/usr/bin/env bash
# Run by exec-maven-plugin at generate-sources, after maven-dependency-plugin
# copied every AAR to target/aar/<groupId>.<artifactId>.aar. It
#  1. unzips each AAR to target/aar/<groupId>.<artifactId>/ and puts its
#     classes.jar (and libs/*.jar) into target/classes (androidx.test.* AARs,
#     which only Robolectric brings, into target/test-classes);
#  2. runs Debian's aapt over the app's res + every AAR's res: R.java for the
#     app and for every library package, and the resources apk for Robolectric.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
AAR=$T/aar
GEN=$T/generated-sources/r
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install android-framework-res" >&2; exit 1; }
mkdir -p "$T/classes" "$T/test-classes"
rm -rf "$GEN"; mkdir -p "$GEN"

res_args=()
pkgs=()
for a in "$AAR"/*.aar; do
  d=${a%.aar}; name=$(basename "$d")
  rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "$a")
  case "$name" in androidx.test.*) dest=$T/test-classes ;; *) dest=$T/classes ;; esac
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd "$dest" && jar xf "$j")
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# autolayout is not served: its styleable is in src/main/res (attrs_autolayout.xml), its R made here
pkgs+=(com.zhy.autolayout)
rm -f "$T/classes/META-INF/MANIFEST.MF" "$T/test-classes/META-INF/MANIFEST.MF"

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
asset_args=()
[ -d src/main/assets ] && asset_args=(-A src/main/assets)
set -x
aapt package -f -m --auto-add-overlay --no-crunch \
  -M src/main/AndroidManifest.xml \
  -I "$FW" \
  -S src/main/res "${res_args[@]}" "${asset_args[@]}" \
  --extra-packages "$extra" \
  -J "$GEN" \
  -F "$T/resources.ap_"
