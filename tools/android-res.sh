#!/usr/bin/env bash
# android-res.sh TARGET_DIR RES_DIR MANIFEST
# Called by Maven (exec-maven-plugin, generate-sources) after maven-dependency-plugin wrote
# TARGET_DIR/aar-main.txt and TARGET_DIR/aar-test.txt (paths of the resolved .aar files).
#  1. unzips each AAR (classes.jar + libs/*.jar go to target/classes, test-only AARs to target/test-classes)
#  2. patches the AARs' res/ so that aapt 1 and the API-29 framework-res.apk accept it
#  3. runs aapt: R.java for the app package + every library package that has resources,
#     and the binary resource APK that Robolectric loads
#  4. writes com/android/tools/test_config.properties for Robolectric
set -euo pipefail
T=$(realpath "$1"); RES=$(realpath "$2"); MANIFEST=$(realpath "$3")
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
for tool in aapt unzip perl; do command -v $tool >/dev/null || { echo "android-res.sh: $tool missing (apt-get install aapt android-framework-res unzip perl)" >&2; exit 1; }; done
[ -f "$FW" ] || { echo "android-res.sh: $FW missing (apt-get install android-framework-res)" >&2; exit 1; }
A=$T/aar; GEN=$T/generated-sources/aapt
rm -rf "$A" "$GEN"; mkdir -p "$A" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"

# 1. unpack AARs, keeping Maven's resolution order (nearest first) for resource precedence
unpack() {  # $1 = file with ':'-separated .aar paths, $2 = where their classes go, $3 = skip list
  { tr ":" "\n" < "$1"; echo; } | while read -r aar; do
    [ -n "$aar" ] || continue; grep -qxF "$aar" "$3" 2>/dev/null && continue
    d=$A/$(basename "$aar" .aar); unzip -qqo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qqo "$j" -d "$2"; done
    echo "$d"
  done
}
unpack "$T/aar-main.txt" "$T/classes" /dev/null > "$A/main.list"
{ tr ":" "\n" < "$T/aar-main.txt"; echo; } > "$A/main.paths"
unpack "$T/aar-test.txt" "$T/test-classes" "$A/main.paths" > "$A/test.list"

# 2. make library resources digestible for aapt 1 (Android 10): see perl comments
aapt dump resources "$FW" | grep -oE 'android:attr/[A-Za-z0-9_]+' | sed 's#android:attr/##' | sort -u > "$A/fw-attrs.txt"
S=(); P=()
while read -r d; do
  [ -s "$d/R.txt" ] || continue                      # no resources -> no R class needed
  [ -d "$d/res" ] && S+=(-S "$d/res")
  P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done < "$A/main.list"
perl - "$A/fw-attrs.txt" $(sed -n 's/$/\/res/p' "$A/main.list") <<'PERL'
use strict; use warnings; use File::Find; use File::Path qw(rmtree);
my $fw = shift; open my $fh, '<', $fw or die; my %fwattr = map { chomp; $_ => 1 } <$fh>;
my @res = grep { -d } @ARGV;
for my $r (@res) { opendir my $d, $r or die;                            # qualifiers newer than API 29
  for (readdir $d) { rmtree("$r/$_") if /-v(\d+)(-|$)/ && $1 > 29 } }
my @files; find(sub { push @files, $File::Find::name if /\.xml$/ }, @res);
my %macro;
for my $f (@files) { open my $h, '<', $f or die; local $/; my $t = <$h>;
  while ($t =~ m{<macro\s+name="([^"]+)"\s*>(.*?)</macro>}sg) { $macro{$1} = $2 } }
for my $f (@files) {
  open my $h, '<', $f or die; local $/; my $t = <$h>; close $h; my $o = $t;
  $t =~ s{<id\s+name=}{<item type="id" name=}g;                        # <id/> is aapt2-only
  $t =~ s{^\s*<macro\s+name="[^"]+"\s*>.*?</macro>\s*\n}{}msg;           # <macro> is aapt2-only: inline
  $t =~ s{\@macro/([\w.]+)}{exists $macro{$1} ? $macro{$1} : "\@macro/$1"}ge;
  $t =~ s{<dimen\s+name="([^"]+)"\s*>\s*(-?[\d.]+%p?)\s*</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;
  $t =~ s{"\@id/}{"\@+id/}g unless $f =~ m{/values[^/]*/[^/]+$};        # forward @id/ refs in layouts
  $t =~ s{(<declare-styleable\b.*?</declare-styleable>)}{ my $b = $1; my %seen;
    $b =~ s{^[ \t]*<attr\b[^>]*?\bname="([^"]+)"[^>]*/>[ \t]*\n}{ $seen{$1}++ ? "" : $& }mge;  # duplicates
    $b =~ s{(<attr\b[^>]*?)\s+format="[^"]*"([^>]*\bname="android:)}{$1$2}g;   # no format= on android: attrs
    $b =~ s{(<attr\b[^>]*\bname="android:[^"]+")\s+format="[^"]*"}{$1}g;
    # framework attr newer than API 29 (android:lStar): a local attr keeps the R field Foo_android_lStar
    $b =~ s{<attr\s+name="android:(\w+)"\s*/>}{ $fwattr{$1} ? $&
      : qq{<attr name="android_$1" format="float|integer|boolean|color|dimension|reference|string|fraction"/>} }ge;
    $b }gse;
  if ($t ne $o) { open my $w, '>', $f or die; print $w $t; close $w }
}
PERL

# 3. R.java (app + library packages) and the resource APK. aapt 1 has no navigation type: the
#    graphs in res/navigation go in as xml resources, and R gets a navigation class with their ids.
APPRES=$A/app-res; rm -rf "$APPRES"; cp -r "$RES" "$APPRES"
NAV=(); if [ -d "$APPRES/navigation" ]; then
  mkdir -p "$APPRES/xml"; for f in "$APPRES"/navigation/*.xml; do NAV+=("$(basename "$f" .xml)"); sed "s#\"@id/#\"@+id/#g" "$f" > "$APPRES/xml/$(basename "$f")"; rm "$f"; done
  rmdir "$APPRES/navigation"
fi
ASSETS=(); for d in "$(dirname "$RES")/assets"; do [ -d "$d" ] && ASSETS=(-A "$d"); done
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FW" -S "$APPRES" "${S[@]}" "${ASSETS[@]}" \
  -J "$GEN" --extra-packages "$(IFS=:; echo "${P[*]}")" \
  --output-text-symbols "$A" -F "$T/resources.ap_"

# 4. tell Robolectric where the binary resources are
PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
if [ ${#NAV[@]} -gt 0 ]; then
  RJ=$GEN/${PKG//.//}/R.java
  NAVS="${NAV[*]}" perl -0pi -e 'my @n = split / /, $ENV{NAVS}; my $c = "    public static final class navigation {\n";
    my ($xml) = /class xml \{(.*?)\n    \}/s;
    for my $x (@n) { $xml =~ /public static final int \Q$x\E=(0x[0-9a-f]+);/ and $c .= "        public static final int $x=$1;\n" }
    s/\n}\s*\z/\n$c    }\n}\n/' "$RJ"
fi
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
EOF
echo "android-res.sh: $(wc -l < "$A/main.list") main AARs, $(wc -l < "$A/test.list") test AARs, ${#P[@]} library R packages"
