# Regenerates the README table of files left out of the build (developer tool, not part of the build).
import os, collections, re, sys
# Regenerates README's "Left out of the build" table from build-excludes.txt.
# Rows for single files with their own reason are kept from the README (or given in tools/exclude-reasons.tsv: path<TAB>reason).
os.chdir(sys.argv[1] if len(sys.argv) > 1 else '.')
ex=[l.strip() for l in open('build-excludes.txt') if l.strip()]
r=open('README.md').read()
s=r.index('<!-- excluded:begin -->')+len('<!-- excluded:begin -->'); e=r.index('<!-- excluded:end -->')
reasons={}
for m in re.finditer(r'^\| `([^`]+)` \| (.*) \|$', r[s:e], re.M):
    if 'do not compile yet' not in m.group(2): reasons[m.group(1)]=m.group(2)
if os.path.exists('tools/exclude-reasons.tsv'):
    for l in open('tools/exclude-reasons.tsv'):
        if '\t' in l: k,v=l.rstrip('\n').split('\t',1); reasons[k]=v
rest=[x for x in ex if x not in reasons]
by=collections.Counter(os.path.dirname(x) for x in rest)
tot=collections.Counter()
for root,ds,fs in os.walk('src/main/java'):
    for f in fs: tot[os.path.relpath(root,'src/main/java')]+=1
out=['| path | why it is out |','|---|---|']
for x in ex:
    if x in reasons: out.append(f'| `{x}` | {reasons[x]} |')
for d in sorted(by):
    out.append(f'| `{d}/` | {by[d]} of {tot[d]} files do not compile yet (not joined) |')
open('README.md','w').write(r[:s]+'\n'+'\n'.join(out)+'\n'+r[e:])
