#!/usr/bin/env bash
# Unpacks the AARs Maven copied (target/aars/<scope>), puts their classes on the class paths and
# runs Debian's aapt over src/main/res and the AARs' res, giving R sources and target/resources.ap_.
set -euo pipefail
target=$1
framework=$2
cd "$(dirname "$0")/.."
mkdir -p "$target/aar" "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res_args=(-S src/main/res)
packages=com.solvino.qichebaojia.lib:cn.callalin.android.pay:cn.callalin.drunkremind.android.lib:cn.callalin.android.framework.core:cn.callalin.android.saturn:cn.callalin.android.qichetoutiao.lib:cn.callalin.android.libui:cn.callalin.takepicture.lib:com.flurgle.camerakit:cn.callalin.android.video:cn.callalin.android.advert_sdk
for scope_dir in "$target"/aars/*; do
  scope=$(basename "$scope_dir")
  classes="$target/classes"
  [ "$scope" = test ] && classes="$target/test-classes"
  for aar in "$scope_dir"/*.aar; do
    [ -e "$aar" ] || continue
    dir="$target/aar/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then
      unzip -qo "$aar" -d "$dir"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
    if [ "$scope" != test ]; then
      [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
      [ -n "$pkg" ] && packages="$packages:$pkg"
    fi
  done
done
asset_args=()
[ -d src/main/assets ] && asset_args=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  "${res_args[@]}" "${asset_args[@]}" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$packages"
