#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar: their classes go to target/aar-classes (on the
# compile and test class paths), their res/ to Debian's aapt, which builds the app's resources with
# them into target/resources.ap_ and writes R.java for the app's package and each library package.
# Usage: prepare.sh <target dir>
set -euo pipefail
target=$1
cd "$(dirname "$0")/.."
aars=$target/aar; classes=$target/aar-classes; out=$target/generated-sources/r
mkdir -p "$classes" "$out"
args=(); pkgs=(test.com.commonlib)
for aar in "$aars"/*.aar; do
  d=${aar%.aar}
  if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$classes"; fi
    done
  fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  [ -d "$d/res" ] && args+=(-S "$d/res")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -A src/main/assets -S src/main/res "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out" -F "$target/resources.ap_" \
  --extra-packages "$extra"
