#!/usr/bin/env bash
# Runs Debian's aapt (v1) over the app's res + every unpacked AAR's res.
# Usage: aapt.sh <project basedir> <build dir>   (called by exec-maven-plugin in generate-sources,
# after maven-dependency-plugin copied all AARs into <build dir>/aar-files/)
# Does:     <build dir>/aar/<name>/                      each AAR unzipped
#           <build dir>/classes/                         each AAR's classes.jar and libs/*.jar unzipped (= on every class path)
# Produces: <build dir>/generated-sources/aapt/**/R.java  (app package + every AAR package)
#           <build dir>/aapt/resources.ap_               (compiled resources + binary manifest)
#           <build dir>/aapt/AndroidManifest.xml         (copy of the manifest, for Robolectric)
set -euo pipefail
BASE=${1:?project basedir}
OUT=${2:?build dir}
AAPT=${AAPT:-aapt}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
GEN=$OUT/generated-sources/aapt
RES_OUT=$OUT/aapt
rm -rf "$GEN" "$RES_OUT" "$OUT/aar"

mkdir -p "$GEN" "$RES_OUT" "$OUT/aar" "$OUT/classes"

unzip_to() { # <zip> <dir>
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"
  else (cd "$2" && jar xf "$1"); fi
}
shopt -s nullglob
for f in "$OUT"/aar-files/*.aar; do
  d=$OUT/aar/$(basename "$f" .aar)
  mkdir -p "$d"
  unzip_to "$f" "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do unzip_to "$j" "$OUT/classes"; done
done

# aapt 1 rejects some aapt2-era values XML in AARs (<id name=../>, an attr twice in a styleable)
java "$(dirname "$0")/FixAarRes.java" "$OUT/aar"

app_pkg=$(grep -o '[[:space:]]package="[^"]*"' "$MANIFEST" | head -1 | sed 's/.*package="\([^"]*\)"/\1/')
args=(-S "$BASE/src/main/res")
# the other R packages the app's sources import, all made from the app's res
pkgs=(com.pelbevik.photo.app com.pelbevik.photo.res com.pelbevik.photo.editor com.lorretec.basis com.lorretec.provider com.qq.e)
# The app's res comes first (highest priority); AARs follow in sorted order.
for dir in $(find "$OUT/aar" -mindepth 1 -maxdepth 1 -type d | sort); do
  m=$dir/AndroidManifest.xml
  [ -f "$m" ] || continue
  p=$(grep -o '[[:space:]]package="[^"]*"' "$m" | head -1 | sed 's/.*package="\([^"]*\)"/\1/')
  has_res=; [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && has_res=1
  [ -n "$has_res" ] && args+=(-S "$dir/res")
  # an R class for this library's package only if its code can refer to one (non-empty R.txt, or res without R.txt)
  if [ -s "$dir/R.txt" ] || { [ ! -e "$dir/R.txt" ] && [ -n "$has_res" ]; }; then
    if [ -n "$p" ] && [ "$p" != "$app_pkg" ]; then pkgs+=("$p"); fi
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assets=()
[ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")

set -x
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FRAMEWORK" "${args[@]}" "${assets[@]}" \
  -J "$GEN" --extra-packages "$extra" \
  -F "$RES_OUT/resources.ap_"
set +x
cp "$MANIFEST" "$RES_OUT/AndroidManifest.xml"
echo "aapt: R classes for $app_pkg and $(echo "${pkgs[@]}" | wc -w) library packages"
