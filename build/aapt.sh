#!/usr/bin/env bash
# Run by Maven (generate-sources) from the project's root. Maven puts no AAR on a class path, so
# this unpacks the AARs that maven-dependency-plugin copied to target/aars: their classes go to
# target/classes (test-scope AARs to target/test-classes) and all resources are compiled once with
# aapt into target/resources.ap_, with R for the app and for each library package that has
# resources. It also makes the key store of the server stand-in in stubs/ (argument: its password).
set -euo pipefail
root=$(pwd)
t=$root/target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes" "$t/generated-sources/r"
res=(-S "$root/src/main/res")
packages=()
for scope in main test; do
  [ "$scope" = main ] && out=$t/classes || out=$t/test-classes
  for f in "$t/aars/$scope"/*.aar; do
    [ -e "$f" ] || continue
    d=$t/aar/$(basename "$f" .aar)
    mkdir -p "$d" && (cd "$d" && jar xf "$f")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$j" ] && (cd "$out" && jar xf "$j")
    done
    rm -rf "$out/META-INF"
    [ "$scope" = main ] || continue
    [ -d "$d/res" ] && res+=(-S "$d/res")
    if [ -s "$d/R.txt" ]; then
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
  done
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
  --extra-packages "$extra" -J "$t/generated-sources/r" -F "$t/resources.ap_"
store=$t/stub-keystore.p12
[ -e "$store" ] || keytool -genkeypair -alias fest -keyalg RSA -keysize 2048 -validity 3650 \
  -storetype PKCS12 -keystore "$store" -storepass "$1" -keypass "$1" -dname CN=localhost \
  -ext SAN=dns:localhost,dns:www.event-portal.example,dns:www.college-fest.example,dns:www.fest.example,dns:www.schedule.example
