#!/bin/bash
# Usage: tools/loop.sh [repo-dir]   (default: current dir). Developer tool, not part of the build.
# Recompute from scratch: cp tools/pinned-excludes.txt build-excludes.txt; tools/loop.sh
# Compiles; each file with an error is appended to build-excludes.txt; repeats until the build compiles.
# To try files back in: delete their lines from build-excludes.txt first, then run this.
cd "${1:-.}"; R=$(pwd)
for i in $(seq 1 40); do
  rm -rf target/classes; mvn -B -o -q compile > target-loop.log 2>&1 && { echo "compiles after $i round(s); excluded: $(wc -l < build-excludes.txt)"; rm -f target-loop.log; exit 0; }
  files=$(grep -oE "^\[ERROR\] $R/target/src-main/[^:]+\.(kt|java)" target-loop.log | sed "s#^\[ERROR\] $R/target/src-main/##" | sort -u)
  n=$(echo "$files" | grep -c .)
  if [ "$n" = "0" ]; then echo "no file parsed from errors (round $i):"; grep ERROR target-loop.log | head -30; exit 1; fi
  echo "$files" > /tmp/loop-new-$$.txt
  python3 - "$R" /tmp/loop-new-$$.txt <<'PY'
import sys
r, new = sys.argv[1], sys.argv[2]
ex=[l.rstrip('\n') for l in open(r+'/build-excludes.txt') if l.strip()]
n=[l.strip() for l in open(new) if l.strip()]
pinned=open(r+'/tools/pinned-excludes.txt').read().split()
keep=[e for e in ex if e in pinned]
rest=sorted(set(ex[len(keep):] if False else [e for e in ex if e not in keep]) | set(n))
open(r+'/build-excludes.txt','w').write('\n'.join(keep+rest)+'\n')
PY
  echo "round $i: +$n excluded"
done
