/*
 * Holds the GLSL ES 3.00 source of every render pass of a 3D club scene as string constants and
 * hands them out through getters on one shared instance. Each returned source starts with KOPF.
 * The two lit fragment shaders also splice in LICHT, which supplies PBR shading, spot, LED-wall
 * and fog functions with their uniforms. The passes are lit scene geometry, unlit instanced
 * geometry, signs and animated screens, light cones, soft particles, GPU-skinned figures, and a
 * full-screen bright-pass, blur and tone-mapped output chain. The class only returns text; it
 * compiles nothing and sets no uniforms.
 */
package de.quaririx.app.club;

/** Alle GLSL-Shader (OpenGL ES 3.0). */
public final class ClubShader {

    /**
     * Shared instance. All sources are static constants, so every caller gets identical strings.
     */
    public static final ClubShader INSTANCE = new ClubShader();

    /**
     * Prepended to every source a getter returns. GLSL requires #version before anything else, so
     * any concatenation must keep this string first. ES fragment shaders have no default float
     * precision, so the highp line is required.
     */
    private static final String KOPF = "#version 300 es\nprecision highp float;\nprecision highp int;\n";

    /** Vertex-Shader fuer texturierte Flaechen. */
    private static final String FLAECHE_VS = """

layout(location=0) in vec3 aPos; layout(location=2) in vec2 aUv;
uniform mat4 uModel; uniform mat4 uVP; out vec2 vUv;
void main(){ vUv = aUv; gl_Position = uVP*uModel*vec4(aPos, 1.0); }""";

    private ClubShader() {}

    /** Gemeinsame PBR-Beleuchtung: Hemisphaere, Fuelllicht, Moving-Head-Spots, LED-Wand, Nebel. */
    private static final String LICHT = """

uniform vec3 uKam;
uniform vec3 uHimmel; uniform vec3 uGrund;
uniform vec3 uDirL; uniform vec3 uDirFarbe;
uniform vec3 uWandFarbe;
uniform int uSpotN; uniform vec3 uSpotPos[3]; uniform vec3 uSpotDir[3]; uniform vec3 uSpotFarbe[3];
uniform vec3 uNebelF; uniform float uNebelD;
const float PI = 3.14159265;
float pow2(float x){ return x*x; }
vec3 fSchlick(vec3 f0, float vh){ float f = exp2((-5.55473*vh - 6.98316)*vh); return f0*(1.0-f) + f; }
float vGgx(float a, float nl, float nv){ float a2 = a*a; float gv = nl*sqrt(a2 + (1.0-a2)*nv*nv); float gl = nv*sqrt(a2 + (1.0-a2)*nl*nl); return 0.5/max(gv+gl, 1e-6); }
float dGgx(float a, float nh){ float a2 = a*a; float d = nh*nh*(a2-1.0)+1.0; return a2/(PI*d*d); }
vec3 brdf(vec3 L, vec3 V, vec3 N, vec3 f0, float a){
  vec3 H = normalize(L+V); float nl = clamp(dot(N,L),0.0,1.0), nv = clamp(dot(N,V),0.0,1.0), nh = clamp(dot(N,H),0.0,1.0), vh = clamp(dot(V,H),0.0,1.0);
  return fSchlick(f0, vh) * vGgx(a, nl, nv) * dGgx(a, nh);
}
vec3 beleuchten(vec3 P, vec3 N, vec3 albedo, float rau, float met){
  vec3 V = normalize(uKam - P);
  vec3 dif = albedo*(1.0-met); vec3 f0 = mix(vec3(0.04), albedo, met);
  float a = max(pow2(max(rau, 0.0525)), 0.0028);
  vec3 col = mix(uGrund, uHimmel, 0.5*N.y+0.5) * dif / PI;      // Hemisphaere
  float nl = clamp(dot(N, uDirL), 0.0, 1.0);                       // Fuelllicht aus dem Publikum
  col += nl*uDirFarbe*(dif/PI + brdf(uDirL, V, N, f0, a));
  for (int i = 0; i < 3; i++) {                                    // Moving-Head-Spots
    if (i >= uSpotN) break;
    vec3 Lv = uSpotPos[i] - P; float d = length(Lv); vec3 L = Lv/d;
    float ac = dot(L, uSpotDir[i]);
    float spot = smoothstep(0.98007, 0.99680, ac);
    if (spot <= 0.0) continue;
    float fall = 1.0/max(pow(d, 1.4), 0.01) * pow2(clamp(1.0 - pow2(pow2(d/30.0)), 0.0, 1.0));
    vec3 E = uSpotFarbe[i]*spot*fall*clamp(dot(N,L),0.0,1.0);
    col += E*(dif/PI + brdf(L, V, N, f0, a));
  }
  // LED-Wand als Flaechenlicht (Mitte 0/5,5/22,5; 12,8×7,2 m; strahlt nach −z)
  vec3 Q = vec3(clamp(P.x, -6.4, 6.4), clamp(P.y, 1.9, 9.1), 22.5);
  vec3 Lw = Q - P; float d2 = max(dot(Lw,Lw), 1e-4); vec3 Lwn = Lw*inversesqrt(d2);
  float A = 92.16;
  float ff = A*clamp(dot(N,Lwn),0.0,1.0)*clamp(Lwn.z,0.0,1.0)/(PI*d2 + A);
  col += uWandFarbe*dif*ff;
  vec3 R = reflect(-V, N);
  if (R.z > 0.0 && P.z < 22.5) {
    float t = (22.5 - P.z)/R.z; vec3 T = P + R*t;
    vec3 Qs = vec3(clamp(T.x, -6.4, 6.4), clamp(T.y, 1.9, 9.1), 22.5);
    vec3 Ls = normalize(Qs - P);
    float fehl = acos(clamp(dot(R, Ls), -1.0, 1.0));
    float s = a*0.9 + 0.03;
    float lobe = exp(-fehl*fehl/(2.0*s*s));
    float nls = clamp(dot(N, Ls), 0.0, 1.0);
    col += uWandFarbe*fSchlick(f0, clamp(dot(N,V),0.0,1.0))*lobe*nls*min(1.0, 3.0/(1.0 + t*0.15));
  }
  return col;
}
vec3 nebel(vec3 c, vec3 P){ float d = length(uKam - P)*uNebelD; return mix(c, uNebelF, 1.0 - exp(-d*d)); }
""";

    // ---- 3D-Szene (PBR-gelit) ----
    private static final String STANDARD_VS = KOPF + """

layout(location=0) in vec3 aPos; layout(location=1) in vec3 aNor;
layout(location=4) in vec4 iM0; layout(location=5) in vec4 iM1; layout(location=6) in vec4 iM2; layout(location=7) in vec4 iM3;
uniform mat4 uModel; uniform mat4 uVP; uniform int uInst;
out vec3 vW; out vec3 vN;
void main(){
  mat4 m = uInst == 1 ? mat4(iM0, iM1, iM2, iM3) : uModel;
  vec4 w = m*vec4(aPos, 1.0); vW = w.xyz; vN = mat3(m)*aNor; gl_Position = uVP*w;
}""";
    /**
     * Lit fragment shader. LICHT follows KOPF so beleuchten, nebel and uKam are in scope. Back
     * faces flip N so open meshes light from both sides. Roughness is squared with floors, so uRau
     * 0 gives a = 0.0028. Spots light only inside their cone and fall off as
     * 1/d^1.4·(1−(d/30)^4)², reaching zero at 30 units; at d=15 the window factor is 0.9375² ≈
     * 0.88. The rim term approaches 1 at grazing view angles.
     */
    private static final String STANDARD_FS = KOPF + LICHT + """

uniform vec3 uFarbe; uniform float uRau; uniform float uMet; uniform vec3 uRimF; uniform float uRimS;
in vec3 vW; in vec3 vN; out vec4 oF;
void main(){
  vec3 N = normalize(vN); if (!gl_FrontFacing) N = -N;
  vec3 c = beleuchten(vW, N, uFarbe, uRau, uMet);
  float rim = pow(1.0 - clamp(abs(dot(N, normalize(uKam - vW))), 0.0, 1.0), 2.6);
  c += uRimF*rim*uRimS;
  oF = vec4(nebel(c, vW), 1.0);
}""";

    /** Unbeleuchtet; Farbe pro Instanz oder einheitlich, optional mit Nebel. */
    private static final String BASIS_VS = KOPF + """

layout(location=0) in vec3 aPos;
layout(location=4) in vec4 iM0; layout(location=5) in vec4 iM1; layout(location=6) in vec4 iM2; layout(location=7) in vec4 iM3;
layout(location=8) in vec3 iFarbe;
uniform mat4 uModel; uniform mat4 uVP; uniform int uInst; uniform vec3 uFarbe;
out vec3 vW; out vec3 vF;
void main(){
  mat4 m = uInst == 1 ? mat4(iM0, iM1, iM2, iM3) : uModel;
  vF = uInst == 1 && iFarbe.r + iFarbe.g + iFarbe.b > 0.0 ? iFarbe : uFarbe;
  vec4 w = m*vec4(aPos, 1.0); vW = w.xyz; gl_Position = uVP*w;
}""";
    /**
     * Fog applies only when uNebel is 1, using the same blend as nebel, 1−exp(−(dist·uNebelD)²).
     * With uNebelD 0.05, a point 20 units away is 63 % fog colour. Colour is multiplied by uAlpha
     * and alpha equals uAlpha, so output is premultiplied. In BASIS_VS a black instance colour
     * selects uFarbe.
     */
    private static final String BASIS_FS = KOPF + """

uniform vec3 uKam; uniform vec3 uNebelF; uniform float uNebelD; uniform float uAlpha; uniform int uNebel;
in vec3 vW; in vec3 vF; out vec4 oF;
void main(){
  vec3 c = vF;
  if (uNebel == 1) { float d = length(uKam - vW)*uNebelD; c = mix(c, uNebelF, 1.0 - exp(-d*d)); }
  oF = vec4(c*uAlpha, uAlpha);
}""";

    // ---- Schild, LED-Wand, Panel ----
    private static final String SCHILD_VS = KOPF + """

layout(location=0) in vec3 aPos; layout(location=2) in vec2 aUv;
uniform mat4 uModel; uniform mat4 uVP; out vec2 vUv;
void main(){ vUv = aUv; gl_Position = uVP*uModel*vec4(aPos, 1.0); }""";
    /**
     * The v flip puts texture row 0 at vUv.y = 1. Texture alpha passes through without
     * premultiplying.
     */
    private static final String SCHILD_FS = KOPF + """

uniform sampler2D uTex; in vec2 vUv; out vec4 oF;
void main(){ vec4 t = texture(uTex, vec2(vUv.x, 1.0 - vUv.y)); oF = vec4(t.rgb, t.a); }""";
    private static final String WAND_VS = KOPF + """

layout(location=0) in vec3 aPos; layout(location=2) in vec2 aUv;
uniform mat4 uModel; uniform mat4 uVP; out vec2 vUv;
void main(){ vUv = aUv; gl_Position = uVP*uModel*vec4(aPos, 1.0); }""";
    /**
     * When hatVideo > 0.5, uv is scaled about the centre by vskala and rotated by vdreh. Only 90,
     * 180 and 270 rotate; any other value is identity. The Y, U and V planes are converted as
     * limited-range BT.601 and raised to 2.2 toward linear light. The tunnel stays at 12 % plus
     * beat and drop. A 256×144 cell mask dims cell borders to 60 %, and blitz adds flat white.
     */
    private static final String WAND_FS = KOPF + """

uniform float zeit, beat, drop, blitz, hatVideo; uniform vec3 fa, fb, fc; uniform vec2 vskala; uniform int vdreh;
uniform sampler2D tY, tU, tV;
in vec2 vUv; out vec4 oF;
vec3 tunnel(vec2 uv){
  vec2 p = (uv - 0.5) * vec2(16.0/9.0, 1.0);
  float r = length(p), a = atan(p.y, p.x);
  float s = pow(abs(sin(a * 13.0 + zeit * 0.5 + sin(r * 4.0 - zeit * 1.3) * 0.6)), 10.0);
  float s2 = pow(abs(sin(a * 7.0 - zeit * 0.3)), 18.0);
  float ringe = smoothstep(0.82, 1.0, sin(2.6 / (r + 0.06) - zeit * 5.0) * 0.5 + 0.5);
  vec3 c = mix(fa, fb, 0.5 + 0.5 * sin(a * 2.0 + zeit * 0.4)) * (s * (0.5 + beat) + s2 * 0.6);
  c += fc * ringe * (0.25 + 0.8 * beat) * smoothstep(0.02, 0.2, r);
  c += vec3(1.0) * exp(-r * (8.0 - 4.0 * drop)) * (0.5 + 1.2 * drop);
  return c * (0.35 + 0.65 * smoothstep(1.2, 0.0, r));
}
vec3 video(vec2 uv){
  // Anzeige-Koordinaten (y nach unten) → Quellbild unter Beruecksichtigung der Drehung des Senders
  vec2 d = vec2(uv.x, 1.0 - uv.y);
  vec2 s = vdreh == 90 ? vec2(d.y, 1.0 - d.x) : (vdreh == 180 ? vec2(1.0 - d.x, 1.0 - d.y) : (vdreh == 270 ? vec2(1.0 - d.y, d.x) : d));
  float y = texture(tY, s).r - 0.0625, u = texture(tU, s).r - 0.5, v = texture(tV, s).r - 0.5;
  vec3 rgb = clamp(vec3(1.164*y + 1.596*v, 1.164*y - 0.392*u - 0.813*v, 1.164*y + 2.017*u), 0.0, 1.0);
  return pow(rgb, vec3(2.2));
}
void main(){
  vec3 t = tunnel(vUv);
  vec3 c = t;
  if (hatVideo > 0.5) {
    vec3 v = video((vUv - 0.5) * vskala + 0.5);
    c = v * 0.95 + t * (0.12 + 0.12 * beat + 0.6 * drop);
  }
  vec2 g = fract(vUv * vec2(256.0, 144.0));
  float led = smoothstep(0.0, 0.18, g.x) * smoothstep(1.0, 0.82, g.x) * smoothstep(0.0, 0.18, g.y) * smoothstep(1.0, 0.82, g.y);
  c *= 0.6 + 0.4 * led;
  c += vec3(blitz * 0.5);
  oF = vec4(c * 1.05, 1.0);
}""";
    /**
     * Has no own vertex stage and reads vUv, so it needs a vertex shader writing vUv, such as
     * WAND_VS. versatz shifts wave phases between panels sharing zeit. The step grid darkens cell
     * edges to 55 %.
     */
    private static final String PANEL_FS = KOPF + """

uniform float zeit, beat, drop, versatz; uniform vec3 fa, fb, fc; in vec2 vUv; out vec4 oF;
void main(){
  vec2 p = vUv - 0.5; p.y *= 2.2;
  float w = sin(p.y * 9.0 + zeit * 2.0 + versatz) * 0.5 + 0.5;
  float b = pow(abs(sin((p.x + p.y * 0.4) * 10.0 - zeit * 3.0 + versatz)), 14.0);
  float f = pow(abs(sin(atan(p.y, p.x) * 6.0 + zeit)), 12.0) * smoothstep(0.9, 0.0, length(p));
  vec3 c = mix(fa, fb, w) * (b * (0.6 + beat) + f * 0.8) + fc * drop * 0.8;
  vec2 g = fract(vUv * vec2(48.0, 110.0));
  c *= 0.55 + 0.45 * step(0.15, g.x) * step(0.15, g.y);
  oF = vec4(c * 0.9, 1.0);
}""";

    // ---- Moving-Head-Volumen (Lichtkegel) ----
    private static final String KEGEL_VS = KOPF + """

layout(location=0) in vec3 aPos; layout(location=1) in vec3 aNor;
uniform mat4 uModel; uniform mat4 uVP; uniform vec3 uKam;
out float vH; out vec3 vN; out vec3 vV;
void main(){ vH = aPos.z; vec4 w = uModel*vec4(aPos, 1.0); vN = normalize(mat3(uModel)*aNor); vV = normalize(uKam - w.xyz); gl_Position = uVP*w; }""";
    /**
     * weich = |N·V|^1.6 brightens where the cone faces the camera and fades at its silhouette.
     * laengs fades along local z from 1 at z=0 to 0 at z=1; at z=0.5 it is about 0.38. Alpha is
     * fixed at 1.
     */
    private static final String KEGEL_FS = KOPF + """

uniform vec3 farbe; uniform float staerke; in float vH; in vec3 vN; in vec3 vV; out vec4 oF;
void main(){ float weich = pow(abs(dot(normalize(vN), normalize(vV))), 1.6);
  float laengs = pow(1.0 - clamp(vH, 0.0, 1.0), 1.4);
  oF = vec4(farbe * staerke * weich * laengs, 1.0); }""";

    // ---- Weiche Partikel (Billboards) ----
    private static final String WEICH_VS = KOPF + """

layout(location=0) in vec3 aPos;
layout(location=4) in vec4 iP;   // xyz + skala
layout(location=5) in float iD;  // deck
uniform mat4 uV; uniform mat4 uP; uniform float uR;
out vec2 vQ; out float vD;
void main(){ vQ = aPos.xy; vD = iD; vec4 mv = uV*vec4(iP.xyz, 1.0); mv.xy += aPos.xy*uR*iP.w; gl_Position = uP*mv; }""";
    /**
     * vQ is the quad corner, so r is the distance from the particle centre. a =
     * smoothstep(1,0,r)²·alpha·vD; at r=0.5 that is 0.25·alpha·vD. With additiv 1, alpha is 1;
     * otherwise colour is premultiplied with alpha a. WEICH_VS offsets corners in view space, so
     * quads face the camera, sized uR·iP.w.
     */
    private static final String WEICH_FS = KOPF + """

uniform vec3 farbe; uniform float alpha; uniform int additiv; in vec2 vQ; in float vD; out vec4 oF;
void main(){ float r = length(vQ); float a = smoothstep(1.0, 0.0, r); a *= a; a *= alpha*vD;
  oF = additiv == 1 ? vec4(farbe*a, 1.0) : vec4(farbe*a, a); }""";

    // ---- Skinned Figuren (GPU-Skinning ueber die Knochen-Textur) ----
    private static final String FIGUR_VS = KOPF + """

layout(location=0) in vec3 aPos; layout(location=1) in vec4 aNZ; layout(location=2) in vec4 aKn; layout(location=3) in vec4 aGw;
layout(location=4) in vec4 iM0; layout(location=5) in vec4 iM1; layout(location=6) in vec4 iM2; layout(location=7) in vec4 iM3;
layout(location=8) in vec3 iAnim; layout(location=9) in vec3 iShirt; layout(location=10) in vec3 iHose; layout(location=11) in vec3 iHaut; layout(location=12) in vec3 iHaar;
uniform highp sampler2D uKnochen; uniform mat4 uVP;
out vec3 vW; out vec3 vN; out vec3 vKleid;
mat4 kn(float b, float z){ int x = int(b) * 4; int y = int(z);
  return mat4(texelFetch(uKnochen, ivec2(x, y), 0), texelFetch(uKnochen, ivec2(x + 1, y), 0), texelFetch(uKnochen, ivec2(x + 2, y), 0), texelFetch(uKnochen, ivec2(x + 3, y), 0)); }
mat4 skinZ(float z){ return kn(aKn.x, z) * aGw.x + kn(aKn.y, z) * aGw.y + kn(aKn.z, z) * aGw.z + kn(aKn.w, z) * aGw.w; }
void main(){
  mat4 sM = skinZ(iAnim.x) * (1.0 - iAnim.z) + skinZ(iAnim.y) * iAnim.z;
  mat4 m = mat4(iM0, iM1, iM2, iM3);
  vec3 on = normalize((sM * vec4(aNZ.xyz, 0.0)).xyz);
  float zone = floor(aNZ.w * 127.0 + 0.5);
  vKleid = zone < 0.5 ? iHaut : (zone < 1.5 ? iShirt : (zone < 2.5 ? iHose : (zone < 3.5 ? vec3(0.02) : iHaar)));
  vec4 w = m * (sM * vec4(aPos, 1.0));
  vW = w.xyz; vN = mat3(m) * on; gl_Position = uVP * w;
}""";
    /**
     * Figures use roughness 0.88, no metal, a softer rim (exponent 4, weight 0.45) and 6 %
     * self-light. Through LICHT the wall at z=22.5 is an area light from its nearest rectangle
     * point, with form factor A·cos·cos/(πd²+A). A reflected ray reaching z=22.5 adds a Gaussian
     * lobe that widens with roughness, scaled by min(1, 3/(1+0.15t)), which is 1 until t ≈ 13.3.
     */
    private static final String FIGUR_FS = KOPF + LICHT + """

uniform vec3 uRimF; uniform float uRimS;
in vec3 vW; in vec3 vN; in vec3 vKleid; out vec4 oF;
void main(){
  vec3 N = normalize(vN); if (!gl_FrontFacing) N = -N;
  vec3 c = beleuchten(vW, N, vKleid, 0.88, 0.0);
  float rim = pow(1.0 - clamp(abs(dot(N, normalize(uKam - vW))), 0.0, 1.0), 4.0);
  c += uRimF * rim * uRimS * 0.45 + vKleid * 0.06;
  oF = vec4(nebel(c, vW), 1.0);
}""";

    // ---- Bloom + Ausgabe ----
    private static final String VOLL_VS = KOPF + """

layout(location=0) in vec2 aP;
out vec2 vUv;
void main(){ vUv = aP*0.5 + 0.5; gl_Position = vec4(aP, 0.0, 1.0); }""";
    /**
     * Bright pass using Rec.601 luma weights. The 0.88–0.89 smoothstep is nearly a hard cut: luma
     * 0.9 passes fully, 0.85 becomes black.
     */
    private static final String HELL_FS = KOPF + """

uniform sampler2D uTex; in vec2 vUv; out vec4 oF;
void main(){ vec4 t = texture(uTex, vUv); float l = dot(t.rgb, vec3(0.299, 0.587, 0.114));
  oF = vec4(t.rgb * smoothstep(0.88, 0.89, l), 1.0); }""";
    /**
     * One 1D Gaussian pass; uSchritt sets step and direction, and uRadius is both sigma and tap
     * limit. Taps cover centre and ±i for i < min(uRadius, 12). Dividing by the summed weights
     * keeps brightness; for example uRadius 4 samples 0, ±1, ±2, ±3 with sigma 4.
     */
    private static final String BLUR_FS = KOPF + """

uniform sampler2D uTex; uniform vec2 uSchritt; uniform int uRadius; in vec2 vUv; out vec4 oF;
float g(float x, float s){ return 0.39894*exp(-0.5*x*x/(s*s))/s; }
void main(){ float s = float(uRadius); float w = g(0.0, s); vec3 sum = texture(uTex, vUv).rgb*w; float ws = w;
  for (int i = 1; i < 12; i++) { if (i >= uRadius) break; float x = float(i); float gw = g(x, s);
    sum += (texture(uTex, vUv + uSchritt*x).rgb + texture(uTex, vUv - uSchritt*x).rgb)*gw; ws += 2.0*gw; }
  oF = vec4(sum/ws, 1.0); }""";
    /**
     * Five bloom levels weighted 0.64 down to 0.56, times uStaerke, are added to the scene. An
     * ACES-style curve follows: ×1.5 exposure, input matrix, rational rrt, output matrix and
     * clamp. The piecewise sRGB encode comes last, so inputs must be linear.
     */
    private static final String AUSGABE_FS = KOPF + """

uniform sampler2D uSzene, uB0, uB1, uB2, uB3, uB4; uniform float uStaerke; in vec2 vUv; out vec4 oF;
vec3 rrt(vec3 v){ vec3 a = v*(v + 0.0245786) - 0.000090537; vec3 b = v*(0.983729*v + 0.4329510) + 0.238081; return a/b; }
vec3 aces(vec3 c){
  const mat3 I = mat3(vec3(0.59719, 0.07600, 0.02840), vec3(0.35458, 0.90834, 0.13383), vec3(0.04823, 0.01566, 0.83777));
  const mat3 O = mat3(vec3(1.60475, -0.10208, -0.00327), vec3(-0.53108, 1.10813, -0.07276), vec3(-0.07367, -0.00605, 1.07602));
  c *= 0.9/0.6; c = I*c; c = rrt(c); c = O*c; return clamp(c, 0.0, 1.0);
}
vec3 srgb(vec3 c){ return mix(c*12.92, pow(c, vec3(1.0/2.4))*1.055 - 0.055, step(vec3(0.0031308), c)); }
void main(){
  vec3 b = 0.64*texture(uB0, vUv).rgb + 0.62*texture(uB1, vUv).rgb + 0.60*texture(uB2, vUv).rgb + 0.58*texture(uB3, vUv).rgb + 0.56*texture(uB4, vUv).rgb;
  vec3 c = texture(uSzene, vUv).rgb + b*uStaerke;
  oF = vec4(srgb(aces(c)), 1.0);
}""";

    /**
     * STANDARD_VS takes its matrix from instance attributes 4–7 when uInst is 1, otherwise uModel,
     * and rotates normals by its 3×3 part.
     */
    public String getSTANDARD_VS() { return STANDARD_VS; }
    public String getSTANDARD_FS() { return STANDARD_FS; }
    public String getBASIS_VS() { return BASIS_VS; }
    public String getBASIS_FS() { return BASIS_FS; }
    public String getSCHILD_VS() { return SCHILD_VS; }
    public String getSCHILD_FS() { return SCHILD_FS; }
    public String getWAND_VS() { return WAND_VS; }
    public String getWAND_FS() { return WAND_FS; }
    public String getPANEL_FS() { return PANEL_FS; }
    public String getKEGEL_VS() { return KEGEL_VS; }
    public String getKEGEL_FS() { return KEGEL_FS; }
    public String getWEICH_VS() { return WEICH_VS; }
    public String getWEICH_FS() { return WEICH_FS; }
    /**
     * Bone b of animation row z occupies texels 4b..4b+3 of row z in uKnochen. Four bones are
     * weighted by aGw, and rows iAnim.x and iAnim.y are mixed by iAnim.z. aNZ.w·127, rounded,
     * picks skin, shirt, trousers, near-black or hair; for example, w = 2/127 selects iHose.
     */
    public String getFIGUR_VS() { return FIGUR_VS; }
    public String getFIGUR_FS() { return FIGUR_FS; }
    /**
     * aP in clip space −1..1 maps to vUv 0..1, so (−1,−1) samples (0,0).
     */
    public String getVOLL_VS() { return VOLL_VS; }
    public String getHELL_FS() { return HELL_FS; }
    public String getBLUR_FS() { return BLUR_FS; }
    public String getAUSGABE_FS() { return AUSGABE_FS; }
}
