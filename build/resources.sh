#!/usr/bin/env bash
# Unpacks the AAR dependencies, puts their classes on the class path and runs Debian's aapt over
# the app's and the libraries' resources: R.java for the app and each library package, and the
# resources apk plus test_config.properties that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/aar" "$T/test-aars" "$T/ids-res" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-aars/com/android/tools" "$T/ids-res/values" "$T/generated-sources/r"

unpack() { # aar, folder that takes its classes
    local dir="$T/aar/$(basename "$1" .aar)"
    unzip -q -o "$1" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
    done
    true
}
for aar in "$T"/aars/*.aar; do unpack "$aar" "$T/classes"; done
for aar in "$T"/aars-test/*.aar; do
    [ -f "$T/aars/$(basename "$aar")" ] || unpack "$aar" "$T/test-aars"
done

# Old aapt cannot read three forms in these libraries' resources.
find "$T/aar" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<id name="([^"]*)">[^<]*</id>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
    -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g'
{
    echo '<?xml version="1.0" encoding="utf-8"?>'
    echo '<resources>'
    grep -rhoE '@\+?id/[A-Za-z0-9_]+' "$T"/aar/*/res 2>/dev/null | sed -E 's#@\+?id/##' | sort -u |
        sed 's#.*#    <item type="id" name="&"/>#'
    echo '</resources>'
} > "$T/ids-res/values/ids.xml"

# The app's resources come first, then each library before the libraries it builds on.
first="qmui BaseRecyclerViewAdapterHelper material constraintlayout appcompat-resources appcompat"
ordered=()
for name in $first; do
    for dir in "$T"/aar/"$name"-[0-9]*; do [ -d "$dir/res" ] && ordered+=("$dir"); done
done
for dir in "$T"/aar/*; do
    [ -d "$dir/res" ] || continue
    case " ${ordered[*]} " in *" $dir "*) ;; *) ordered+=("$dir") ;; esac
done
args=(-S src/main/res)
packages=()
for dir in "${ordered[@]}"; do
    [ -n "$(ls -A "$dir/res")" ] || continue
    args+=(-S "$dir/res")
    packages+=("$(grep -oE 'package="[^"]+"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
args+=(-S "$T/ids-res")

# aapt refuses asset names beyond ASCII, so the pinyin sounds (named by their tone-marked text) are
# added to the apk afterwards, stored uncompressed so that AssetManager.openFd opens them.
aapt package -f -m -M src/main/AndroidManifest.xml "${args[@]}" -A src/main/assets \
    --ignore-assets '!.svn:!.git:.*:<dir>_*:!CVS:!thumbs.db:!picasa.ini:!*~:<dir>pinyin' \
    -I /usr/share/android-framework-res/framework-res.apk --auto-add-overlay \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_"
python3 - "$T/resources.ap_" src/main/assets/pinyin <<'PY'
import os, sys, zipfile
with zipfile.ZipFile(sys.argv[1], "a", zipfile.ZIP_STORED) as apk:
    for name in sorted(os.listdir(sys.argv[2])):
        apk.write(os.path.join(sys.argv[2], name), "assets/pinyin/" + name)
PY

base=$(pwd)
cat > "$T/test-aars/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$base/$T/resources.ap_
android_custom_package=com.pelvivex.chinese.phonetic
PROPS
