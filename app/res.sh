#!/bin/sh
# Makes the R classes and the resources apk with Debian's aapt2, and the
# test_config.properties through which Robolectric finds them.
# Usage: res.sh <aar dir> <project root> <target dir>
set -e
AARS=$1; ROOT=$2; OUT=$3/android-res
mkdir -p "$OUT/flat" "$OUT/r" "$OUT/stub/res/values" "$3/test-classes/com/android/tools"
# android:attr/lStar (API 31) is newer than Debian's framework-res: a stub package declares it.
cat > "$OUT/stub/AndroidManifest.xml" <<'X'
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>
X
cat > "$OUT/stub/res/values/attrs.xml" <<'X'
<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>
X
aapt2 compile --dir "$OUT/stub/res" -o "$OUT/stub.zip"
aapt2 link --manifest "$OUT/stub/AndroidManifest.xml" -o "$OUT/android-stub.apk" "$OUT/stub.zip"
LIBS=""; PKGS=""
for d in "$AARS"/*/*; do
  z="$OUT/flat/$(basename "$(dirname "$d")")_$(basename "$d").zip"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    [ -f "$z" ] || aapt2 compile --dir "$d/res" -o "$z"
    LIBS="$LIBS -R $z"
  fi
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    PKGS="$PKGS${PKGS:+:}$p"
  fi
done
APP=""
if [ -d "$ROOT/src/main/res" ]; then
  aapt2 compile --dir "$ROOT/src/main/res" -o "$OUT/flat/app.zip"
  APP="-R $OUT/flat/app.zip"
fi
aapt2 link -I /usr/share/android-framework-res/framework-res.apk -I "$OUT/android-stub.apk" \
  --manifest "$ROOT/src/main/AndroidManifest.xml" $LIBS $APP --auto-add-overlay \
  --java "$OUT/r" --extra-packages "$PKGS" --output-text-symbols "$OUT/R.txt" -o "$OUT/resources.ap_"
cat > "$3/test-classes/com/android/tools/test_config.properties" <<X
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=com.brirotix.rider
X
