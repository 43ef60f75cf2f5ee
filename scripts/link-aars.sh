#!/usr/bin/env bash
# Puts the AAR libraries on the class path and links the app's resources with theirs.
# Maven copies each AAR into target/aar (maven-dependency-plugin); this script unpacks their
# classes into target/classes, links src/main/res with the libraries' res/ against Debian's
# framework-res.apk (API 29) into target/resources.ap_, and compiles the R classes of the app
# and of every library package that has resources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar-x" "$T/gen" "$T/r-classes"
mkdir -p "$T/aar-x" "$T/gen" "$T/classes" "$T/r-classes"

res_args=()
packages=()
for aar in "$T"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$T/aar-x/$name"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -qqo "$dir/classes.jar" -d "$T/classes"
    fi
    for jar in "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qqo "$jar" -d "$T/classes"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # aapt v1 rejects three forms that newer tools accept.
        find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
            -e 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g' \
            -e 's|(<attr name="android:[^"]*")\s+format="[^"]*"|\1|g' \
            -e 's|<attr format="[^"]*" (name="android:[^"]*")|<attr \1|g' {} +
        find "$dir/res" -path '*/layout*/*.xml' -exec sed -i -e 's|"@id/|"@+id/|g' {} +
        res_args+=(-S "$dir/res")
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        packages+=("$pkg")
    fi
done

# Library manifests and signatures are not needed on the class path.
rm -rf "$T/classes/META-INF"

extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f --auto-add-overlay -m \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
    -I "$FRAMEWORK" -F "$T/resources.ap_" -J "$T/gen" --extra-packages "$extra"

javac -nowarn -d "$T/classes" $(find "$T/gen" -name R.java)
