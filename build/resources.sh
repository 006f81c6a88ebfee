#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that dependency:copy-dependencies
# left in target/aar, puts their classes on the class path, links the app's and the libraries'
# resources with aapt into target/resources.ap_ (the APK Robolectric loads) and writes the
# libraries' R classes. Also makes the backend stand-in's certificate and hosts file.
set -euo pipefail
T=$1
cd "$(dirname "$0")/.."
mkdir -p "$T/classes" "$T/test-classes" "$T/aar/x" "$T/generated-sources/r"

# A library before its dependencies: the first -S wins.
order="material appcompat-resources appcompat viewpager2 recyclerview fragment activity coordinatorlayout
  drawerlayout transition cardview vectordrawable-animated vectordrawable core"
res=() pkgs=()
for aar in $( (for o in $order; do ls "$T"/aar/main/$o-[0-9]*.aar 2>/dev/null || true; done; ls "$T"/aar/main/*.aar) | awk '!seen[$0]++'); do
  x=$T/aar/x/$(basename "$aar" .aar)
  rm -rf "$x"; unzip -q -o "$aar" -d "$x"
  for j in "$x"/classes.jar "$x"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$T/classes"; done
  if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
    # aapt v1 does not read three aapt2-only forms: rewrite them in the copy.
    find "$x/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
      -e 's#<attr (name="android:[^"]*") format="[^"]*"#<attr \1#g' {} +
    find "$x/res" -name '*.xml' -not -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res+=(-S "$x/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
  fi
done
for aar in "$T"/aar/test/*.aar; do
  [ -f "$aar" ] || continue
  unzip -p "$aar" classes.jar > "$T/aar/test.jar" && unzip -q -o "$T/aar/test.jar" -d "$T/test-classes"
done

r=$T/generated-sources/r
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -F "$T/resources.ap_" \
  -S src/main/res "${res[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -m -J "$r" --output-text-symbols "$T"
# The app keeps its committed R.java; aapt's copy of it is not compiled.
rm -f "$r/com/elnevel/mengene/R.java"

# The office backend's stand-in (stubs/) answers on this machine under the app's host names.
echo "127.0.0.1 localhost backend.example app-server.example realty-app.example" > "$T/hosts"
if [ ! -f "$T/backend.p12" ]; then
  keytool -genkeypair -keystore "$T/backend.p12" -storetype PKCS12 -storepass changeit -alias backend \
    -keyalg RSA -keysize 2048 -validity 3650 -dname CN=backend.example \
    -ext SAN=dns:backend.example,dns:app-server.example,dns:realty-app.example >/dev/null 2>&1
  keytool -exportcert -keystore "$T/backend.p12" -storepass changeit -alias backend -file "$T/backend.cer" >/dev/null 2>&1
  keytool -importcert -noprompt -keystore "$T/backend-trust.p12" -storetype PKCS12 -storepass changeit \
    -alias backend -file "$T/backend.cer" >/dev/null 2>&1
fi

# The committed R.java keeps its ids: each one must be the id that aapt gave that resource.
declare -A built
while read -r kind type name id; do [ "$kind" = int ] && built[$type.$name]=$((id)); done < "$T/R.txt"
while read -r w1 w2 w3 w4 w5 w6; do
  [ "$w3" = final ] && cls=$w5
  if [ "$w3" = int ] && [ -n "${built[$cls.$w4]-}" ] && [ "${built[$cls.$w4]}" != "${w6%;}" ]; then
    echo "R.java's R.$cls.$w4 is not the id aapt gave it: pin it in res/values/public.xml" >&2; exit 1
  fi
done < src/main/java/com/elnevel/mengene/R.java
