#!/usr/bin/env bash
# Links the sources that sources.txt names into the folder the compilers read.
# A line of sources.txt names a file or a folder (all .kt and .java below it), relative to
# the root; a line "-PATH" takes a file or folder out again; "#" starts a comment.
set -euo pipefail
exec </dev/null
root=$1 out=$2
rm -rf "$out"; mkdir -p "$out"
list=$root/sources.txt
inc=() exc=()
while IFS= read -r l || [ -n "$l" ]; do
  l=${l%%#*}; l=$(echo "$l" | xargs)
  [ -z "$l" ] && continue
  if [ "${l:0:1}" = "-" ]; then exc+=("${l:1}"); else inc+=("$l"); fi
done < "$list"
n=0
{ for p in "${inc[@]}"; do
    if [ -d "$root/$p" ]; then (cd "$root" && find "$p" -type f \( -name '*.kt' -o -name '*.java' \)); else echo "$p"; fi
  done; } | sort -u | while IFS= read -r f; do
  skip=
  for e in "${exc[@]+"${exc[@]}"}"; do case $f in "$e"|"$e"/*) skip=1 ;; esac; done
  [ -n "$skip" ] && continue
  [ -f "$root/$f" ] || { echo "sources.txt: no such file: $f" >&2; exit 1; }
  mkdir -p "$out/$(dirname "$f")"; ln -s "$root/$f" "$out/$f"
done
echo "sources.sh: $(find "$out" -type l | wc -l) sources listed"
