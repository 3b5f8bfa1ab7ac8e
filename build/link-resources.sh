#!/usr/bin/env bash
# Called by the build (pom.xml, antrun) with framework-res.apk and the resolved AARs: unpacks each AAR
# into target/aar, puts its classes into target/classes, links all resources with aapt into
# target/app.apk and writes the R classes into target/generated-sources/r.
set -euo pipefail
framework=$1; shift
res=()
mkdir -p target/aar target/generated-sources/r
for aar in "$@"; do
  dir=target/aar/$(basename "$aar" .aar)
  rm -rf "$dir"; unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d target/classes; fi
  if [ -d "$dir/res" ]; then
    # aapt v1 rejects <id name=…/> in some values files.
    find "$dir/res" -name '*.xml' -exec sed -i 's/<id /<item type="id" /g' {} +
    res+=(-S "$dir/res")
  fi
done
aapt p -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" -S src/main/res "${res[@]}" \
  -J target/generated-sources/r -F target/app.apk \
  --extra-packages androidx.appcompat:androidx.appcompat.resources:androidx.core:androidx.fragment:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel:androidx.recyclerview:androidx.savedstate:com.bumptech.glide
