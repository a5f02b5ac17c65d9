// Stand-in for the SVGAPlayer library: a decoded animation; the stand-in decodes nothing, so it has no frames.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
}
