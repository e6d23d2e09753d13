# Part of the stand-ins for the outside programs in this folder (PP_DocAna.exe, GetSpotValue.exe):
# reads a PDF's objects and Flate streams as bytes, and finds the spot colours it uses.
import re, zlib

def text(data):
    """The PDF's bytes followed by every Flate stream it holds, decompressed."""
    parts = [data]
    for m in re.finditer(rb'stream\r?\n', data):
        end = data.find(b'endstream', m.end())
        if end < 0:
            continue
        try:
            parts.append(zlib.decompress(data[m.end():end]))
        except zlib.error:
            pass
    return b'\n'.join(parts)

def spot_colours(text):
    """Each Separation colour (not a process colour) -> its CMYK alternate at full tint, 0-100."""
    spots = {}
    for m in re.finditer(rb'/Separation\s*/([^\s/\[\]<>()]+)\s*/DeviceCMYK\s*(?:(\d+)\s+0\s+R|(<<.*?>>))', text, re.S):
        name = re.sub(r'#([0-9A-Fa-f]{2})', lambda h: chr(int(h.group(1), 16)), m.group(1).decode('latin-1'))
        function = m.group(3) or (re.search(rb'\b' + m.group(2) + rb'\s+0\s+obj\s*(<<.*?>>)', text, re.S) or [b'', b''])[1]
        c1 = re.search(rb'/C1\s*\[([^\]]*)\]', function or b'')
        values = [float(v) for v in c1.group(1).split()] if c1 else []
        if name not in ('All', 'None', 'Cyan', 'Magenta', 'Yellow', 'Black'):
            spots[name] = ' '.join(str(int(round(v * 100))) for v in values) if len(values) == 4 else '0 0 0 0'
    return spots
