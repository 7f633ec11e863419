#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aars-*, puts their
# classes on the class path, and links the resources with Debian's aapt into R.java files and target/app.ap_
# (the resource apk Robolectric reads, see src/test/resources/com/android/tools/test_config.properties).
set -euo pipefail
T=target
rm -rf "$T/aar" "$T/fixres" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/fixres/values"
# aapt v1 cannot read android:lStar (API 31); the AARs' declarations are renamed to this local attr.
echo '<resources><attr name="android_lStar" format="float"/></resources>' > "$T/fixres/values/lstar.xml"
res=() pkgs=(com.ly.tool)
# Packages whose R the first commit already holds.
given=" androidx.lifecycle.ktx androidx.savedstate.ktx com.download.library "
for f in "$T"/aars-all/*.aar; do
  n=$(basename "$f" .aar) d="$T/aar/$(basename "$f" .aar)"
  out="$T/classes"
  [ -f "$T/aars-main/$n.aar" ] || out="$T/test-classes"
  unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out"; done
  [ "$out" = "$T/classes" ] && [ -d "$d/res" ] || continue
  find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar"/>#g' \
    -e 's#(<attr name="android:[A-Za-z_]+")[[:space:]]+format="[^"]*"#\1#g' \
    -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[A-Za-z_]+")#<attr \1#g' {} +
  res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -s "$d/R.txt" ] && [[ "$given" != *" $p "* ]] && [[ " ${pkgs[*]} " != *" $p "* ]]; then pkgs+=("$p"); fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" -S "$T/fixres" -A src/main/assets \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$T/generated-sources/r" -F "$T/app.ap_"
