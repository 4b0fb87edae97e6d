#!/usr/bin/env bash
# Build step: puts the AARs' classes on the class paths and makes R and the resources apk with Debian's aapt.
set -euo pipefail
T=$1; B=$(dirname "$T"); X=$T/aar/exploded
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$X"
explode() { # aar, classes dir
  local d=$X/$(basename "$1" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qqo "$1" -d "$d"
    # aapt v1 reads none of these aapt2-only forms: rewrite them.
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*/*.xml' -exec perl -0pi -e 's/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g; s/(<attr)\s+format="[^"]*"(\s+name="android:[^"]*")/$1$2/g; s/(<attr\s+name="android:[^"]*")\s+format="[^"]*"/$1/g' {} +
      find "$d/res" -path '*/layout*/*.xml' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
    fi
  fi
  [ -f "$d/classes.jar" ] && unzip -qqo "$d/classes.jar" -d "$2" -x 'META-INF/*' 2>/dev/null
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qqo "$j" -d "$2" -x 'META-INF/*' 2>/dev/null; done
  return 0
}
RES=(-S "$B/src/main/res"); PKGS=()
for a in "$T"/aar/main/*.aar; do
  explode "$a" "$T/classes"
  d=$X/$(basename "$a" .aar)
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  PKGS+=("$(perl -ne 'print $1 if /package="([^"]*)"/' "$d/AndroidManifest.xml")")
done
for a in "$T"/aar/test/*.aar; do
  [ -f "$T/aar/main/$(basename "$a")" ] || explode "$a" "$T/test-classes"
done
ASSETS=(); [ -d "$B/src/main/assets" ] && ASSETS=(-A "$B/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" "${RES[@]}" "${ASSETS[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -J "$T/generated-sources/r" -F "$T/resources.apk"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOT
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.apk
android_custom_package=com.example.playernew
EOT
