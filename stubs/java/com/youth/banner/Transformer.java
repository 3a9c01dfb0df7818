// Stand-in for the image banner library's page transformers: the banner stand-in changes slides
// without animation, so Default is the only one.
package com.youth.banner;

public class Transformer {
    public static final Class<Transformer> Default = Transformer.class;
}
