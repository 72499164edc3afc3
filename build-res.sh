#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin
# copied the AARs to target/aar/main (compile/runtime scope) and target/aar/test (test scope).
#  1. unzips each AAR; its classes.jar (+ libs/*.jar) is unzipped into target/classes
#     (main) or target/test-classes (test), so javac and surefire see the classes;
#  2. compiles src/main/res + every AAR's res with Debian's aapt into target/resources.ap_
#     and generates R.java for the app package and every library package;
#  3. writes com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
cd "$(dirname "$0")"
BASE=$PWD
T=$BASE/target
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_PACKAGE=ua.com.weldemex.wifivr

command -v "$AAPT" >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

X=$T/aar/x
rm -rf "$X" "$T/generated-sources/r"
mkdir -p "$X" "$T/classes" "$T/test-classes" "$T/generated-sources/r"

# App resources (a copy), adapted for aapt 1:
#  - aapt 1 has no res/navigation type: graphs go to res/xml/ and an <item type="navigation">
#    alias keeps R.navigation.* (Resources.getXml() follows the reference);
APP_RES=$T/res-app
rm -rf "$APP_RES"; cp -r "$BASE/src/main/res" "$APP_RES"
if [ -d "$APP_RES/navigation" ]; then
  mkdir -p "$APP_RES/xml" "$APP_RES/values"
  { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
    for f in "$APP_RES"/navigation/*.xml; do
      n=$(basename "$f" .xml)
      [ -e "$APP_RES/xml/$n.xml" ] && { echo "res/xml/$n.xml clashes with res/navigation/$n.xml" >&2; exit 1; }
      mv "$f" "$APP_RES/xml/$n.xml"
      echo "  <item type=\"navigation\" name=\"$n\">@xml/$n</item>"
    done
    echo '</resources>'; } > "$APP_RES/values/zz_generated_navigation.xml"
  rmdir "$APP_RES/navigation"
fi
#  - an id fixed in public.xml must also be defined in values (aapt2 takes @+id in layouts)
if [ -f "$APP_RES/values/public.xml" ]; then
  { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
    perl -ne 'print "  <item type=\"id\" name=\"$1\"/>\n" while /<public\b(?=[^>]*type="id")[^>]*name="([^"]+)"/g' "$APP_RES/values/public.xml"
    echo '</resources>'; } > "$APP_RES/values/zz_generated_public_ids.xml"
fi

res_args=(-S "$APP_RES")
packages=()
for scope in main test; do
  dest=$T/classes; [ "$scope" = test ] && dest=$T/test-classes
  for aar in "$T"/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    d=$X/$scope/$(basename "$aar" .aar)
    mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$dest"
    done
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] && packages+=("$pkg")
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      # aapt knows the framework only up to API 29: drop resource folders for API 30+
      find "$d/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)' -exec rm -rf {} +
      res_args+=(-S "$d/res")
    fi
  done
done

# All resources (app copy + AARs): aapt2-only syntax and API 30+ framework attributes (see aapt-compat.pl)
W=$T/res-work; rm -rf "$W"; mkdir -p "$W"
"$AAPT" dump resources "$FRAMEWORK_RES" 2>/dev/null \
  | sed -n 's/.*spec resource 0x[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\).*/\1/p' | sort -u > "$W/framework-attrs.txt"
dirs=(); for ((i=1; i<${#res_args[@]}; i+=2)); do dirs+=("${res_args[$i]}"); done
perl "$BASE/aapt-compat.pl" fix-res "$W/framework-attrs.txt" "$W/stripped-attrs.txt" "${dirs[@]}"

"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  -A "$BASE/src/main/assets" \
  "${res_args[@]}" \
  --custom-package "$APP_PACKAGE" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_" \
  --output-text-symbols "$T" \
  --no-version-vectors --no-crunch

# Put the API 30+ framework attributes back into R.styleable (library code reads e.g.
# R.styleable.ColorStateListItem_android_lStar); their ids come from android-all's android.R$attr.
if [ -s "$W/stripped-attrs.txt" ]; then
  ANDROID_ALL_JAR=${ANDROID_ALL_JAR:-$HOME/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar}
  javap -constants -classpath "$ANDROID_ALL_JAR" 'android.R$attr' > "$W/android-R-attr.txt"
  while read -r styleable attr; do
    id=$(sed -n "s/.* int $attr = \([0-9]*\);/\1/p" "$W/android-R-attr.txt")
    [ -n "$id" ] || { echo "android:attr/$attr unknown in $ANDROID_ALL_JAR" >&2; exit 1; }
    echo "$styleable $attr $id"
  done < "$W/stripped-attrs.txt" > "$W/stripped-attrs-ids.txt"
  perl "$BASE/aapt-compat.pl" patch-r "$W/stripped-attrs-ids.txt" "$T/generated-sources/r/${APP_PACKAGE//.//}/R.java"
fi

# R.java for every library package: same ids as the app's R (what aapt --extra-packages does,
# but without javadoc and ten times faster)
APP_R=$T/generated-sources/r/${APP_PACKAGE//.//}/R.java
perl -0pi -e 's{^\s*/\*\*.*?\*/[ \t]*\n}{}gms' "$APP_R"
for pkg in $(printf '%s\n' "${packages[@]}" | sort -u); do
  mkdir -p "$T/generated-sources/r/${pkg//.//}"
  sed "s/^package $APP_PACKAGE;/package $pkg;/" "$APP_R" > "$T/generated-sources/r/${pkg//.//}/R.java"
done

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PACKAGE
EOF
echo "aapt: $(ls "$T/generated-sources/r" -R | grep -c 'R.java$') R.java files, $(( ${#res_args[@]} / 2 )) res dirs"
