#!/usr/bin/env bash
# Puts the AAR dependencies on the class path and links the resources with aapt.
# Called by maven-antrun-plugin in generate-sources with the jetifier class path as $1.
set -euo pipefail
jetifier_cp="$1"
target=target
aar_dir=$target/aar
mkdir -p "$aar_dir" "$target/classes" "$target/generated-sources/r"

# 1-4: unpack, jetify, expand classes, mend res for aapt 10 (once per dependency set)
if ! cmp -s "$target/aars.txt" "$aar_dir/.aars.txt"; then
  rm -rf "$aar_dir"; mkdir -p "$aar_dir"
  n=0
  IFS=":" read -ra aars < "$target/aars.txt" || true
  for aar in "${aars[@]}"; do
    [ -n "$aar" ] || continue
    n=$((n + 1))
    name=$(basename "$aar" .aar)
    dir=$aar_dir/$(printf '%02d' $n)-$name
    case "$name" in
      picasso-*|bottom-navigation-*|rxandroidble-*)
        java -cp "$jetifier_cp" src/build/Jetify.java "$aar" "$aar_dir/$name-jetified.aar"
        aar=$aar_dir/$name-jetified.aar ;;
    esac
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*' > /dev/null
    for jar in "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes" -x 'META-INF/*' > /dev/null
    done
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
        -e 's#<attr[[:space:]]+format="[^"]*"[[:space:]]+(name="android:)#<attr \1#g'
    fi
  done
  cp "$target/aars.txt" "$aar_dir/.aars.txt"
fi

# 5: aapt, app resources first (the first -S wins)
res_args=(-S src/main/res)
extra=()
for dir in "$aar_dir"/*/; do
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  [ -f "$dir/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -n "$pkg" ] && [ -f "$dir/classes.jar" ] && [ "$(unzip -p "$dir/classes.jar" | grep -ac "${pkg//.//}/R\\$")" -gt 0 ]; then
    extra+=("$pkg")
  fi
done
asset_args=()
[ -d src/main/assets ] && asset_args=(-A src/main/assets)
extra_arg=()
[ ${#extra[@]} -gt 0 ] && extra_arg=(--extra-packages "$(IFS=:; echo "${extra[*]}")")
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" "${asset_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
  -F "$target/resources.ap_" "${extra_arg[@]}"
