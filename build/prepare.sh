#!/usr/bin/env bash
# Unpacks each AAR's classes into target/classes and makes R.java and the resource package
# (target/app.ap_) with Debian's aapt from the app's and the AARs' resources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/aar $T/generated-sources/r
res=(-S src/main/res)
pkgs=()
for aar in $T/aars/*.aar; do
  n=$(basename "$aar" .aar)
  d=$T/aar/$n
  if [ ! -d "$d" ]; then
    unzip -qo "$aar" -d "$d"
    # aapt1 reads neither <id name="x"/> nor attributes newer than framework-res (API 29)
    if [ -d "$d/res" ]; then
      find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E \
        -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
        -e '/android:lStar|fontVariationSettings|android:ttcIndex/d' {} +
    fi
  fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -qo "$j" -d $T/classes
    mkdir -p $T/classes/META-INF
    for m in $(unzip -Z1 "$j" 'META-INF/*.kotlin_module' 2>/dev/null); do
      unzip -p "$j" "$m" > "$T/classes/META-INF/$n-$(basename "$m")"
    done
  done
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/app.ap_
