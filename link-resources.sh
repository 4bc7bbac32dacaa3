#!/usr/bin/env bash
# Run by Maven (pom.xml, generate-sources): unpacks the copied AARs, puts their classes on the class
# path, links src/main/res with the libraries' res into R and a resource apk with Debian's aapt, and
# tells Robolectric where the manifest and that apk are.
set -euo pipefail
cd "$(dirname "$0")"
t=$PWD/target
res=() pkgs=()
for aar in "$t"/aar/*.aar "$t"/test-aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  case $aar in */test-aar/*) out=$t/test-classes ;; *) out=$t/classes ;; esac
  mkdir -p "$out" && unzip -qo "$dir/classes.jar" -d "$out"
  if [ -d "$dir/res" ] && [ "$out" = "$t/classes" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
  fi
done
# aapt v1 takes no format on android: attrs, and no "@id/" reference to an id not yet declared.
sed -i -E 's/<attr format="[^"]*" name="android:/<attr name="android:/g' "$t"/aar/constraintlayout-*/res/values/values.xml
sed -i 's/"@id\//"@+id\//g' "$t"/aar/material-*/res/layout*/*.xml
mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
mkdir -p "$t/test-classes/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" "$t/resources.ap_" \
  > "$t/test-classes/com/android/tools/test_config.properties"
