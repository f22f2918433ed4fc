#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes onto the class path, res/ for aapt), builds the R
# classes and the resources file with Debian's aapt, and writes the file Robolectric reads.
set -euo pipefail
target=$1
main=$target/aar/main
test=$target/aar/test
gen=$target/generated-sources/r
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$gen"
res_args=()
unpack() { # aar dir, classes dir
  local dir=${1%.aar}
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$1" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$2"; fi
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
}
for aar in "$main"/*.aar; do unpack "$aar" "$target/classes"; done
for aar in "$test"/*.aar; do unpack "$aar" "$target/test-classes"; done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$target/resources.ap_" \
  --extra-packages android.support.v7.appcompat:in.srain.cube.views.ptr:io.influx.library
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=io.influx.apmall
PROPS

# The tests' shop stand-in: a certificate for its names, and a hosts file that points them here.
if [ ! -f "$target/shop.jks" ]; then
  keytool -genkeypair -keyalg RSA -alias shop -dname CN=shop.example \
    -ext SAN=dns:shop.example,dns:api.shop.example,dns:api.example -validity 3650 \
    -storepass changeit -keypass changeit -keystore "$target/shop.jks" 2>/dev/null
fi
echo "127.0.0.1 localhost shop.example api.shop.example api.example" > "$target/hosts"
