#!/usr/bin/env bash
# Unpacks the AARs (Maven does not put them on the classpath), makes R with Debian's aapt
# and writes the config through which Robolectric finds the app's manifest, resources and assets.
set -euo pipefail
pkg="$1"
cd "$(dirname "$0")/.."
target="$PWD/target"
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r" \
         "$target/generated-test-resources/com/android/tools" "$target/unpacked"
res_args=()
extra=()
for aar in "$target"/aars-test/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/unpacked/$name"
    rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && unzip -qo "$aar")
    if [ -f "$target/aars/$name.aar" ]; then out="$target/classes"; else out="$target/test-classes"; fi
    [ -f "$dir/classes.jar" ] && (cd "$out" && unzip -qo "$dir/classes.jar" -x 'META-INF/*' 2>/dev/null || true)
    if [ -f "$target/aars/$name.aar" ] && [ -d "$dir/res" ]; then
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
        res_args+=(-S "$dir/res")
        extra+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
    -F "$target/resources.ap_" --extra-packages "$(IFS=:; echo "${extra[*]}")"
cat > "$target/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=$pkg
PROPS
