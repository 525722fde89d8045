#!/bin/sh
# Unpacks the AAR dependencies (classes into the output folder, resources for aapt), then builds
# the resource package and R (with lib's R2) with Debian's aapt. Called by pom.xml's antrun step.
# Usage: android-resources.sh OUTPUT_CLASSES FRAMEWORK_RES AAR...
set -e
out=$1 framework=$2
shift 2
mkdir -p target/aar target/generated-sources/r "$out"
res=""
for a in "$@"; do
    d=target/aar/$(dirname "$a" | tr / _)
    if [ ! -d "$d" ]; then unzip -q -o "$a" -d "$d"; fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -q -o "$j" -d "$out" -x 'META-INF/*'; fi
    done
    if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
done
aapt package -f -m --auto-add-overlay -I "$framework" -M src/main/AndroidManifest.xml -S src/main/res $res \
    -J target/generated-sources/r -F target/resources.ap_ \
    --extra-packages app.conference.troila.lib:android.support.compat:android.support.v7.recyclerview:android.support.coordinatorlayout:com.bumptech.glide
r=target/generated-sources/r/app/conference/troila/lib
sed 's/class R /class R2 /' $r/R.java > $r/R2.java
