#!/usr/bin/env bash
# Build step run by Maven (generate-sources): filters src/main/java through build/excluded-sources.txt,
# puts the AARs' classes on the class path (target/classes), compiles the resources with Debian's aapt
# (R for the app, the R packages that the code imports, and every library package), and writes the
# test_config.properties that Robolectric reads to load the packaged resources.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
target=${1:-$root/target}
cd "$root"

# 1. the sources that compile: all of src/main/java but the excluded ones, and the stand-ins
mkdir -p "$target/included-sources"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' -e 's|^|/|' build/excluded-sources.txt > "$target/excluded.rsync"
rsync -a --delete --delete-excluded --exclude-from="$target/excluded.rsync" src/main/java/ "$target/included-sources/"
# the stand-ins: stubs/<name>/java/ is compiled with the main code
for s in stubs/*/java/; do
  if [ -d "$s" ]; then rsync -a "$s" "$target/included-sources/"; fi
done

# 1b. the native stand-in: stubs/natives/c/standin.c built once per library name that the code
# loads (System.loadLibrary), into target/native (the tests' java.library.path)
jdk=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$target/native"
for lib in fenvaro-editor-v2 co-retriever fenvaro-cutout; do
  so="$target/native/lib$lib.so"
  if [ ! -f "$so" ] || [ stubs/natives/c/standin.c -nt "$so" ]; then
    gcc -shared -fPIC -O2 -DLIB_NAME="\"$lib\"" -I"$jdk/include" -I"$jdk/include/linux" \
      stubs/natives/c/standin.c -o "$so" -lffi
  fi
done

# 2. AAR classes (the AARs were copied to target/aar-files by maven-dependency-plugin)
mkdir -p "$target/classes" "$target/aars"
for aar in "$target"/aar-files/*.aar; do
  d="$target/aars/$(basename "$aar" .aar)"
  sum=$(md5sum < "$aar")
  if [ ! -d "$d" ] || [ "$(cat "$d/.md5" 2>/dev/null)" != "$sum" ]; then
    rm -rf "$d"; mkdir -p "$d"; echo "$sum" > "$d/.md5"
    unzip -qo "$aar" 'classes.jar' 'AndroidManifest.xml' 'res/*' 'libs/*.jar' -d "$d" 2>/dev/null || true
    if [ -d "$d/res" ]; then python3 build/aapt1_res.py "$d/res"; fi
    if [ -f "$d/classes.jar" ]; then touch "$d/classes.jar"; fi  # newer than the stamp: unpacked below
  fi
done
stamp="$target/aars/.unpacked-with-kotlin-modules"
if [ ! -f "$stamp" ] || [ -n "$(find "$target/aars" -name classes.jar -newer "$stamp" | head -1)" ]; then
  for jar in "$target"/aars/*/classes.jar "$target"/aars/*/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qqo "$jar" -x 'META-INF/MANIFEST.MF' -d "$target/classes"; fi
  done
  touch "$stamp"
fi

# 3. resources
framework=/usr/share/android-framework-res/framework-res.apk
packages=$(sed -e 's/#.*//' -e '/^[[:space:]]*$/d' build/r-packages.txt | tr -d ' ' | paste -sd: -)
resdirs=(-S src/main/res)
for d in "$target"/aars/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then resdirs+=(-S "$d/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" 2>/dev/null | head -1)
  if [ -n "$pkg" ]; then packages="$packages:$pkg"; fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
# R classes are compiled here, once per change of the resources, into target/classes
sum=$( (echo "$packages"; find src/main/res src/main/assets src/main/AndroidManifest.xml "$target"/aars/*/res -type f -printf '%p %s %T@\n' 2>/dev/null || true) | sort | md5sum | cut -d' ' -f1)
if [ "$(cat "$target/resources.sum" 2>/dev/null)" != "$sum" ] || [ ! -f "$target/resources.ap_" ]; then
  rm -rf "$target/generated-sources/r" "$target/r-classes"
  mkdir -p "$target/generated-sources/r" "$target/r-classes"
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml "${resdirs[@]}" "${assets[@]}" -I "$framework" \
    --extra-packages "$packages" -J "$target/generated-sources/r" -F "$target/resources.ap_"
  find "$target/generated-sources/r" -name '*.java' > "$target/r-sources.txt"
  javac -nowarn -encoding UTF-8 -d "$target/r-classes" @"$target/r-sources.txt"
  echo "$sum" > "$target/resources.sum"
fi
cp -r "$target/r-classes/." "$target/classes/"

# 4. Robolectric: load the packaged resources (binary mode)
mkdir -p "$target/classes/com/android/tools"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=videoeditor.effect.videomaker
PROPS
