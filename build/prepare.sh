#!/usr/bin/env bash
# Runs at generate-sources (maven-antrun-plugin), from the project's root.
#  1. unpacks each library AAR that target/aars holds: its classes into target/classes, its res/ into
#     target/aar-res/<name> (patched for Debian's aapt 1), its manifest's package for R;
#  2. links src/main/res with those resources through aapt into one R class per package
#     (target/generated-sources/r) and the binary resources Robolectric reads (target/resources.ap_);
#     The classes of AARs that only the tests use go into target/test-classes.
#  3. mirrors src/main/java into target/app-src, less the files that build/left-out.txt names.
set -euo pipefail
FRAMEWORK=$1      # framework-res.apk that aapt links against
R_PACKAGES=$2     # the app's own R packages, ':'-separated
T=target
mkdir -p $T/classes $T/aar-res $T/generated-sources/r

packages=$R_PACKAGES
res_args=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $T/classes
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes; done
    rm -rf "$T/aar-res/$name"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      cp -r "$dir/res" "$T/aar-res/$name"
      # aapt 1 rejects three things in today's library resources
      find "$T/aar-res/$name" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<id name="([^"]*)">[^<]*</id>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*"\s+(name="android:[^"]*")#<attr \1#g' {} +
      find "$T/aar-res/$name" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
    touch "$dir/.done"
  fi
  [ -d "$T/aar-res/$name" ] && res_args+=(-S "$T/aar-res/$name")
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && packages="$packages:$pkg"
done

# AARs that only the tests use (Robolectric's androidx.test): their classes go to target/test-classes
mkdir -p $T/test-classes
for aar in $T/test-aars/*.aar; do
  [ -e "$T/aars/$(basename "$aar")" ] && continue
  unzip -p "$aar" classes.jar > $T/test-aar.jar && unzip -qo $T/test-aar.jar -d $T/test-classes
done
rm -f $T/test-aar.jar

rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
assets_args=(); [ -d src/main/assets ] && assets_args=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets_args[@]}" -I "$FRAMEWORK" \
  -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$packages"

# the mirror of src/main/java that the compilers read
rm -rf $T/app-src && mkdir -p $T/app-src
root=$(pwd)
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##') | sort > $T/all-sources.txt
grep -vE '^\s*(#|$)' build/left-out.txt | sed 's#^src/main/java/##' | sort -u > $T/left-out.sorted || true
comm -23 $T/all-sources.txt $T/left-out.sorted | while read -r f; do
  mkdir -p "$T/app-src/$(dirname "$f")"
  ln -s "$root/src/main/java/$f" "$T/app-src/$f"
done
