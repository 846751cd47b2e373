#!/usr/bin/env python3
"""Links the files of the build set into target/build-src, which kotlinc and javac compile.

The set is build.sources at the project's root: one glob a line, relative to the root ("**" spans
folders), "!glob" takes files out again, "#" starts a comment. Later lines win over earlier ones.
Files under src/main/java/ and stubs/ land at their package path.
"""
import glob
import os
import shutil
import sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
OUT = os.path.join(ROOT, "target", "build-src")
BASES = ("src/main/java/", "stubs/")


def selected(list_file=os.path.join(ROOT, "build.sources")):
    chosen = {}
    with open(list_file) as f:
        for line in f:
            line = line.split("#", 1)[0].strip()
            if not line:
                continue
            drop = line.startswith("!")
            pattern = line[1:].strip() if drop else line
            for path in glob.glob(os.path.join(ROOT, pattern), recursive=True):
                if not os.path.isfile(path) or not path.endswith((".kt", ".java")):
                    continue
                rel = os.path.relpath(path, ROOT)
                if drop:
                    chosen.pop(rel, None)
                else:
                    chosen[rel] = True
    return sorted(chosen)


def link(list_file=os.path.join(ROOT, "build.sources"), out=OUT):
    shutil.rmtree(out, ignore_errors=True)
    seen = {}
    for rel in selected(list_file):
        base = next((b for b in BASES if rel.startswith(b)), None)
        if base is None:
            sys.exit(f"build.sources: {rel} is under neither src/main/java/ nor stubs/")
        dest = rel[len(base):]
        if dest in seen:
            sys.exit(f"build.sources: {rel} and {seen[dest]} land on the same path")
        seen[dest] = rel
        target = os.path.join(out, dest)
        os.makedirs(os.path.dirname(target), exist_ok=True)
        os.symlink(os.path.join(ROOT, rel), target)
    print(f"build set: {len(seen)} files in {os.path.relpath(out, ROOT)}")


if __name__ == "__main__":
    link(*sys.argv[1:])
