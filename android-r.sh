#!/bin/bash
# Build step, run by pom.xml at generate-sources: args are framework-res.apk, then every AAR.
# Unpacks each AAR, puts its classes into target/classes, makes R for the app and every AAR
# package with aapt, the resource apk, and Robolectric's test_config.properties.
set -e
cd "$(dirname "$0")"
framework=$1
shift
gen=target/generated-sources/r
mkdir -p $gen target/classes target/test-classes/com/android/tools
res=()
packages=io.didomi.sdk
for aar in "$@"; do
  dir=target/aar/$(basename "$aar" .aar)
  rm -rf "$dir"
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -x 'META-INF/*' -d target/classes; fi
  done
  if [ -d "$dir/res" ]; then
    # aapt v1 takes no <id name="..."/>; it takes the same id as an item.
    find "$dir/res" -path '*/values*' -name '*.xml' \
      -exec sed -i 's|<id name="\([^"]*\)" */>|<item type="id" name="\1"/>|g' {} +
    res+=(-S "$dir/res")
  fi
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -n "$package" ]; then packages+=:$package; fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res[@]}" -J $gen -F $gen/resources.ap_ --extra-packages $packages
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$gen/resources.ap_" \
  > target/test-classes/com/android/tools/test_config.properties
