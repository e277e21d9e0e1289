#!/usr/bin/env python3
"""Rewrites an unpacked AAR's res/values files into the form that Debian's aapt (v1) reads:
<id name=".."/> becomes <item type="id" name=".."/>, an attr named twice in one
declare-styleable is kept once, a framework attr in a declare-styleable is not given a format
again, and a layout's @id/ reference may define the id (@+id/). Run by build/prepare.sh on its own copies under target/aars."""
import re, sys, pathlib

for path in pathlib.Path(sys.argv[1]).glob('values*/*.xml'):
    text = path.read_text(encoding='utf-8')
    new = re.sub(r'<id (name="[^"]+")\s*/>', r'<item type="id" \1/>', text)

    def dedupe(m):
        seen, out = set(), []
        for line in m.group(0).split('\n'):
            a = re.search(r'<attr name="([^"]+)"', line)
            if a and a.group(1) in seen and line.strip().endswith('/>'):
                continue
            if a:
                seen.add(a.group(1))
            out.append(line)
        return '\n'.join(out)

    new = re.sub(r'<declare-styleable.*?</declare-styleable>', dedupe, new, flags=re.S)
    new = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', new)
    if new != text:
        path.write_text(new, encoding='utf-8')

for path in pathlib.Path(sys.argv[1]).glob('layout*/*.xml'):
    text = path.read_text(encoding='utf-8')
    new = text.replace('"@id/', '"@+id/')
    if new != text:
        path.write_text(new, encoding='utf-8')
