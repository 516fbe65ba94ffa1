#!/usr/bin/env bash
# Android build step (run by Maven at generate-sources): unpacks each AAR that
# maven-dependency-plugin copied to target/aars, puts its classes on the main or
# test class path, makes R and the resources apk with aapt, and writes the
# config through which Robolectric finds the manifest and resources.
set -euo pipefail
base=$1
t=$base/target
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=()
for aar in $(cd "$t/aars" && find . -name '*.aar' | sort); do
  dir=$t/aar/${aar%.aar}
  [ -d "$dir" ] || { mkdir -p "$dir" && (cd "$dir" && jar xf "$t/aars/$aar"); }
  # Robolectric's own AARs (androidx.test) belong to the test class path only.
  case "$aar" in ./androidx/*) out=$t/test-classes ;; *) out=$t/classes ;; esac
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$j" ] && (cd "$out" && jar xf "$j" && rm -rf META-INF)
  done
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && case "$aar" in ./com/android/support/*) res+=(-S "$dir/res") ;; esac
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" -F "$t/res.apk" \
  --extra-packages android.support.v7.appcompat:android.support.coordinatorlayout:android.support.v7.recyclerview:android.support.compat:android.support.mediacompat
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$base/src/main/AndroidManifest.xml" "$t/res.apk" \
  > "$t/test-classes/com/android/tools/test_config.properties"
