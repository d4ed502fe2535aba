#!/usr/bin/env bash
# Part of the Maven build (generate-sources): puts the classes of the AAR libraries that
# maven-dependency-plugin copied into target/aar on the class path (target/classes), runs
# Debian's aapt over the app's and the libraries' resources to write R for the app and for
# each library package, and the resource package that Robolectric reads.
set -euo pipefail
base=$1
framework=$2
t=$base/target
gen=$t/generated-sources/r
mkdir -p "$t/classes" "$gen" "$t/test-classes/com/android/tools"
res=()
pkgs=()
for aar in $(find "$t/aar" -name '*.aar' | sort); do
  dir=${aar%.aar}
  [ "$dir" -nt "$aar" ] || { rm -rf "$dir"; unzip -qo "$aar" -d "$dir"; }
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    # 11: the jar has no META-INF
    [ ! -f "$jar" ] || unzip -qo "$jar" -d "$t/classes" -x 'META-INF/*' || [ $? -eq 11 ]
  done
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  # androidx.core is there for Flexbox's calls only; its resources repeat support-compat's
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && [[ $dir != */aar/androidx/* ]]; then
    res+=(-S "$dir/res")
  fi
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res[@]}" -I "$framework" -J "$gen" -F "$t/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.jalnerel.train
PROPS
