#!/usr/bin/env bash
# Android steps for a plain-Maven build, run by exec-maven-plugin in generate-sources,
# after maven-dependency-plugin (copy-dependencies, includeTypes=aar) has copied the .aar files to
#   target/aar/main  (compile+runtime scope)   and   target/aar/test  (all scopes).
#
#  0. each .aar is unzipped into a folder of its own (target/aar/main/x.aar -> target/aar/main/x/).
#  1. class path: the classes.jar (and libs/*.jar) of each main-scope AAR is unzipped into
#     target/classes, those only in test scope into target/test-classes.
#  2. resources: aapt (v1, Debian's package aapt) merges src/main/res with every AAR's res/,
#     writes R.java for the app and for each AAR's package, and a resource apk.
#  3. Robolectric: writes com/android/tools/test_config.properties into target/test-classes.
set -euo pipefail

BASEDIR=${1:?basedir}
TARGET=${2:?build directory}
APP_PACKAGE=${3:?application package}

AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets
MAIN_AARS=$TARGET/aar/main
TEST_AARS=$TARGET/aar/test
GEN=$TARGET/generated-sources/r
OUT=$TARGET/android

command -v "$AAPT" >/dev/null || { echo "android-prepare: '$AAPT' not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-prepare: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }
[ -f "$MANIFEST" ] || { echo "android-prepare: $MANIFEST missing" >&2; exit 1; }

mkdir -p "$TARGET/classes" "$TARGET/test-classes" "$GEN" "$OUT"

# --- 0. unzip the AARs and make their res/ readable for aapt 1 + the API-29 framework ---
# the framework attributes that framework-res.apk knows (API 29)
FW_ATTRS=$OUT/framework-attrs.txt
if [ ! -s "$FW_ATTRS" ]; then
  "$AAPT" dump resources "$FRAMEWORK_RES" | sed -n 's#.* android:attr/\([A-Za-z0-9_]*\):.*#\1#p' | sort -u > "$FW_ATTRS"
fi
fix_res() { # $1 = res folder of one AAR
  local values attr
  # a) resources for API 30+ cannot link against API-29 framework-res: drop those folders
  find "$1" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?' -exec rm -rf {} +
  values=$(find "$1" -path '*/values*' -name '*.xml')
  [ -n "$values" ] || return 0
  # b) aapt 1 knows no <id name="x"/> (aapt2 shorthand): write the long form
  sed -i -E 's#<id +name="([^"]*)" */>#<item type="id" name="\1"/>#g; s#<id +name="([^"]*)" *> *</id>#<item type="id" name="\1"/>#g' $values
  # c) android:X attributes newer than API 29 (core 1.7+ has android:lStar in a declare-styleable):
  #    turn them into a local attribute android_X, so R.styleable.*_android_X still exists;
  #    drop style items that set them
  for attr in $(grep -ohE 'name="android:[A-Za-z0-9_]+"' $values | sed -E 's/name="android:(.*)"/\1/' | sort -u | comm -23 - "$FW_ATTRS"); do
    sed -i -E "s#<attr +name=\"android:$attr\" */>#<attr name=\"android_$attr\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>#g; /<item +name=\"android:$attr\"/d" $values
  done
}
for f in "$MAIN_AARS"/*.aar "$TEST_AARS"/*.aar; do
  [ -f "$f" ] || continue
  d=${f%.aar}
  [ -d "$d" ] && [ "$d" -nt "$f" ] && continue
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
  if [ -d "$d/res" ]; then fix_res "$d/res"; fi
done

# --- 1. AAR classes onto the class path ---------------------------------------------
extract_jars() { # $1 = unpacked AAR folder, $2 = destination class folder
  local jar
  for jar in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qo "$jar" -d "$2"
  done
  # keep the Kotlin module files in META-INF, drop what would confuse a jar or the JVM
  rm -rf "$2/META-INF/MANIFEST.MF" "$2"/META-INF/*.SF "$2"/META-INF/*.RSA "$2"/META-INF/*.DSA "$2/META-INF/versions" "$2/module-info.class"
}
main_names=" "
if [ -d "$MAIN_AARS" ]; then
  for d in "$MAIN_AARS"/*/; do
    d=${d%/}; main_names+="$(basename "$d") "
    extract_jars "$d" "$TARGET/classes"
  done
fi
if [ -d "$TEST_AARS" ]; then
  for d in "$TEST_AARS"/*/; do
    d=${d%/}
    case "$main_names" in *" $(basename "$d") "*) continue ;; esac
    extract_jars "$d" "$TARGET/test-classes"
  done
fi

# --- 2. resources through aapt -------------------------------------------------------
res_args=()   # the app's res/ first: aapt 1 gives the first -S priority, later ones are overlays
[ -d "$APP_RES" ] && res_args+=(-S "$APP_RES")
packages=()
if [ -d "$MAIN_AARS" ]; then
  for d in "$MAIN_AARS"/*/; do
    d=${d%/}
    [ -f "$d/AndroidManifest.xml" ] || continue
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    has_res=; [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && has_res=1
    [ -n "$has_res" ] && res_args+=(-S "$d/res")
    # an R class for the AAR's package wherever AGP would have made one (own res/ or a non-empty R.txt)
    if [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] && { [ -n "$has_res" ] || [ -s "$d/R.txt" ]; }; then
      packages+=("$pkg")
    fi
  done
fi
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
asset_args=()
[ -d "$APP_ASSETS" ] && asset_args=(-A "$APP_ASSETS")

rm -f "$OUT/resources.ap_"
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${res_args[@]}" "${asset_args[@]}" \
  -I "$FRAMEWORK_RES" \
  ${extra:+--extra-packages "$extra"} \
  -J "$GEN" -F "$OUT/resources.ap_"

# --- 3. Robolectric's build-system properties -----------------------------------------
mkdir -p "$TARGET/test-classes/com/android/tools" "$OUT/assets"
[ -d "$APP_ASSETS" ] && assets_dir=$APP_ASSETS || assets_dir=$OUT/assets
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_merged_assets=$assets_dir
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PACKAGE
EOF
echo "android-prepare: $(printf '%s\n' "${res_args[@]}" | grep -vc '^-S$') res folders, R for $APP_PACKAGE${extra:+:$extra}"
