/*
 * Builds and animates a cluster of thirteen named spikes. getTexturedModelData declares five
 * thorn_ parts and eight outer_thorn_ parts under one root, and the constructor looks each name up
 * on the root it is given and stores the parts in spikes in a fixed index order. Each call to
 * method_2819 with a Float t first runs the superclass, then asks WeepingSpikeRules for every
 * spike's own progress. From that progress it sets field_3665, adds to field_3656 and scales
 * field_3654 and field_3674, by amounts that vanish at progress 1. The names in the two methods
 * must stay in step.
 */
package com.pelnonor.divinity.client.model;

import com.pelnonor.divinity.skill.WeepingSpikeRules;

import net.minecraft.class_12249;
import net.minecraft.class_3879;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_630;

public final class CryingObsidianSpikeClusterModel extends class_3879<Float> {
    /**
     * Index order matters. Slots 0 to 4 hold thorn_0, thorn_2, thorn_4, thorn_6 and thorn_8, and
     * slots 5 to 12 hold outer_thorn_0 to outer_thorn_7. The length of 13 has to equal the number
     * of parts getTexturedModelData declares.
     */
    private final class_630[] spikes = new class_630[13];

    public CryingObsidianSpikeClusterModel(class_630 root) {
        super(root, class_12249::method_75994);
        for (int i = 0; i < this.spikes.length; i++) {
            // Indices below 5 ask for the even inner names, so i = 3 asks for thorn_6. The rest
            // count from zero past the inner five, so i = 9 asks for outer_thorn_4.
            this.spikes[i] = root.method_32086(i < 5 ? "thorn_" + i * 2 : "outer_thorn_" + (i - 5));
        }
    }

    @Override
    public void method_2819(Float t) {
        // The super call runs before the loop, so the += and *= below build on whatever the
        // superclass has just set in each spike's fields.
        super.method_2819(t);
        for (int i = 0; i < this.spikes.length; i++) {
            class_630 spike = this.spikes[i];
            // The delay index keeps inner thorns on their even name numbers 0 to 8 and moves outer
            // thorns to i + 6, which is 11 to 18 (i = 5 gives 11, i = 12 gives 18). The two groups
            // therefore never share an index.
            float progress = WeepingSpikeRules.emergence(t, WeepingSpikeRules.partDelay(i < 5 ? i * 2 : i + 6));
            // A progress of exactly 0 or below sets field_3665 to false, but the offset and scale
            // below are still applied to that spike.
            spike.field_3665 = progress > 0.0F;

            // Sink the spike below ground and narrow it until it has fully emerged
            spike.field_3656 += 42.0F * (1.0F - progress);
            // Scale runs from 0.75 at progress 0, through 0.875 at 0.5, to 1 at full progress,
            // where field_3654 and field_3674 keep their values.
            float scale = 0.75F + 0.25F * progress;
            spike.field_3654 *= scale;
            spike.field_3674 *= scale;
        }
    }

    /**
     * Declares the thirteen parts under the root with the exact names the constructor asks for,
     * then wraps the data with method_32110 and the sizes 16 and 16.
     */
    public static class_5607 getTexturedModelData() {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();
        // Each inner thorn is six chained calls whose fifth numbers split a total in the ratio
        // 1:5:6:6:5:1 out of 24 (41.0688 / 24 = 1.7112, and 5 × 1.7112 = 8.556). Each second
        // number is the previous one minus the current fifth number (-1.7112 - 8.556 = -10.2672),
        // so the pieces meet end to end. The fourth and sixth numbers go 0.0786, 0.55, 1, 1, 0.55,
        // 0.0786 times the widest value, 1.67552 here, and the first and third numbers are minus
        // half of them.
        root.method_32117("thorn_0",
                class_5606.method_32108()
                        .method_32101(0, 0)
                        .method_32097(-0.065824F, -1.7112F, -0.065824F, 0.131648F, 1.7112F, 0.131648F)
                        .method_32101(0, 2)
                        .method_32097(-0.460756F, -10.2672F, -0.460756F, 0.9215121F, 8.556F, 0.9215121F)
                        .method_32101(0, 4)
                        .method_32097(-0.83776F, -20.5344F, -0.83776F, 1.67552F, 10.2672F, 1.67552F)
                        .method_32101(0, 0)
                        .method_32097(-0.83776F, -30.8016F, -0.83776F, 1.67552F, 10.2672F, 1.67552F)
                        .method_32101(0, 2)
                        .method_32097(-0.460756F, -39.3576F, -0.460756F, 0.9215121F, 8.556F, 0.9215121F)
                        .method_32101(0, 4)
                        .method_32097(-0.065824F, -41.0688F, -0.065824F, 0.131648F, 1.7112F, 0.131648F),
                class_5603.method_32091(0.0F, 3.52F, 0.0F,
                        -0.0349066F, 0.3141593F, 0.0349066F));
        // thorn_2 repeats the thorn_0 pattern with a total of 38.4192 and a widest value of
        // 1.7136. Thorns 4, 6 and 8 change only those two values and their method_32091 numbers.
        root.method_32117("thorn_2",
                class_5606.method_32108()
                        .method_32101(0, 0)
                        .method_32097(-0.06732F, -1.6008F, -0.06732F, 0.13464F, 1.6008F, 0.13464F)
                        .method_32101(0, 2)
                        .method_32097(-0.4712278F, -9.6048F, -0.4712278F, 0.9424555F, 8.004F, 0.9424555F)
                        .method_32101(0, 4)
                        .method_32097(-0.8568F, -19.2096F, -0.8568F, 1.7136F, 9.6048F, 1.7136F)
                        .method_32101(0, 0)
                        .method_32097(-0.8568F, -28.8144F, -0.8568F, 1.7136F, 9.6048F, 1.7136F)
                        .method_32101(0, 2)
                        .method_32097(-0.4712278F, -36.8184F, -0.4712278F, 0.9424555F, 8.004F, 0.9424555F)
                        .method_32101(0, 4)
                        .method_32097(-0.06732F, -38.4192F, -0.06732F, 0.13464F, 1.6008F, 0.13464F),
                class_5603.method_32091(-0.65F, 3.52F, 0.2F,
                        -0.0698132F, 1.7976891F, 0.0872665F));
        // Totals shrink from thorn to thorn: 41.0688, 38.4192, 33.7824, 30.4704, 29.1456. Every
        // inner thorn's method_32091 has 3.52 as its second number, where the outer thorns use
        // 1.6.
        root.method_32117("thorn_4",
                class_5606.method_32108()
                        .method_32101(0, 0)
                        .method_32097(-0.065076F, -1.4076F, -0.065076F, 0.130152F, 1.4076F, 0.130152F)
                        .method_32101(0, 2)
                        .method_32097(-0.4555202F, -8.4456F, -0.4555202F, 0.9110403F, 7.038F, 0.9110403F)
                        .method_32101(0, 4)
                        .method_32097(-0.82824F, -16.8912F, -0.82824F, 1.65648F, 8.4456F, 1.65648F)
                        .method_32101(0, 0)
                        .method_32097(-0.82824F, -25.3368F, -0.82824F, 1.65648F, 8.4456F, 1.65648F)
                        .method_32101(0, 2)
                        .method_32097(-0.4555202F, -32.3748F, -0.4555202F, 0.9110403F, 7.038F, 0.9110403F)
                        .method_32101(0, 4)
                        .method_32097(-0.065076F, -33.7824F, -0.065076F, 0.130152F, 1.4076F, 0.130152F),
                class_5603.method_32091(-0.3F, 3.52F, 0.7F,
                        -0.1047198F, 3.3335788F, -0.0523599F));
        // The total of 30.4704 divides by 24 into the 1.2696 end pieces. The widest value,
        // 1.73264, sets the other widths by the same ratios.
        root.method_32117("thorn_6",
                class_5606.method_32108()
                        .method_32101(0, 0)
                        .method_32097(-0.068068F, -1.2696F, -0.068068F, 0.136136F, 1.2696F, 0.136136F)
                        .method_32101(0, 2)
                        .method_32097(-0.4764636F, -7.6176F, -0.4764636F, 0.9529272F, 6.348F, 0.9529272F)
                        .method_32101(0, 4)
                        .method_32097(-0.86632F, -15.2352F, -0.86632F, 1.73264F, 7.6176F, 1.73264F)
                        .method_32101(0, 0)
                        .method_32097(-0.86632F, -22.8528F, -0.86632F, 1.73264F, 7.6176F, 1.73264F)
                        .method_32101(0, 2)
                        .method_32097(-0.4764636F, -29.2008F, -0.4764636F, 0.9529272F, 6.348F, 0.9529272F)
                        .method_32101(0, 4)
                        .method_32097(-0.068068F, -30.4704F, -0.068068F, 0.136136F, 1.2696F, 0.136136F),
                class_5603.method_32091(-1.05F, 3.52F, -0.45F,
                        -0.0872665F, 4.8520155F, 0.122173F));
        // thorn_8 is the shortest inner thorn at 29.1456, which is 24 × 1.2144.
        root.method_32117("thorn_8",
                class_5606.method_32108()
                        .method_32101(0, 0)
                        .method_32097(-0.066572F, -1.2144F, -0.066572F, 0.133144F, 1.2144F, 0.133144F)
                        .method_32101(0, 2)
                        .method_32097(-0.4659919F, -7.2864F, -0.4659919F, 0.9319838F, 6.072F, 0.9319838F)
                        .method_32101(0, 4)
                        .method_32097(-0.84728F, -14.5728F, -0.84728F, 1.69456F, 7.2864F, 1.69456F)
                        .method_32101(0, 0)
                        .method_32097(-0.84728F, -21.8592F, -0.84728F, 1.69456F, 7.2864F, 1.69456F)
                        .method_32101(0, 2)
                        .method_32097(-0.4659919F, -27.9312F, -0.4659919F, 0.9319838F, 6.072F, 0.9319838F)
                        .method_32101(0, 4)
                        .method_32097(-0.066572F, -29.1456F, -0.066572F, 0.133144F, 1.2144F, 0.133144F),
                class_5603.method_32091(-0.95F, 3.52F, 0.9F,
                        -0.122173F, 0.5061455F, 0.0698132F));
        // Outer thorns use four chained calls with equal fifth numbers. The even ones use 5.0 each
        // for a total of 20, with the fourth number narrowing 3.4, 2.5, 1.4, 0.35. The odd ones
        // use 3.5 each, for 14, with 3.0, 2.1, 1.1, 0.28.
        root.method_32117("outer_thorn_0",
                class_5606.method_32108()
                        .method_32101(0, 0)
                        .method_32097(-1.7F, -5.0F, -1.7F, 3.4F, 5.0F, 3.4F)
                        .method_32101(0, 2)
                        .method_32097(-1.25F, -10.0F, -1.25F, 2.5F, 5.0F, 2.5F)
                        .method_32101(0, 0)
                        .method_32097(-0.7F, -15.0F, -0.7F, 1.4F, 5.0F, 1.4F)
                        .method_32101(0, 2)
                        .method_32097(-0.175F, -20.0F, -0.175F, 0.35F, 5.0F, 0.35F),
                class_5603.method_32091(3.6F, 1.6F, 0.0F,
                        -0.0F, 0.0F, 0.3839724F));
        // On the odd outer thorns the first and third placement numbers give sqrt(2.716439² +
        // 3.461353²) = sqrt(19.36) = 4.4. On the even ones the same pair has length 3.6, so the
        // two sizes also sit at two distances.
        root.method_32117("outer_thorn_1",
                class_5606.method_32108()
                        .method_32101(0, 0)
                        .method_32097(-1.5F, -3.5F, -1.5F, 3.0F, 3.5F, 3.0F)
                        .method_32101(0, 2)
                        .method_32097(-1.05F, -7.0F, -1.05F, 2.1F, 3.5F, 2.1F)
                        .method_32101(0, 0)
                        .method_32097(-0.55F, -10.5F, -0.55F, 1.1F, 3.5F, 1.1F)
                        .method_32101(0, 2)
                        .method_32097(-0.14F, -14.0F, -0.14F, 0.28F, 3.5F, 0.28F),
                class_5603.method_32091(2.716439F, 1.6F, 3.461353F,
                        -0.24714F, 0.0F, 0.1939533F));
        // Within each size, the next thorn maps the previous (first, third) placement pair (a, b)
        // to (-b, a), so (3.6, 0) becomes (0, 3.6). The same map turns its fourth and sixth
        // numbers (0, 0.3839724) into (-0.3839724, 0).
        root.method_32117("outer_thorn_2",
                class_5606.method_32108()
                        .method_32101(0, 0)
                        .method_32097(-1.7F, -5.0F, -1.7F, 3.4F, 5.0F, 3.4F)
                        .method_32101(0, 2)
                        .method_32097(-1.25F, -10.0F, -1.25F, 2.5F, 5.0F, 2.5F)
                        .method_32101(0, 0)
                        .method_32097(-0.7F, -15.0F, -0.7F, 1.4F, 5.0F, 1.4F)
                        .method_32101(0, 2)
                        .method_32097(-0.175F, -20.0F, -0.175F, 0.35F, 5.0F, 0.35F),
                class_5603.method_32091(0.0F, 1.6F, 3.6F,
                        -0.3839724F, 0.0F, 0.0F));
        root.method_32117("outer_thorn_3",
                class_5606.method_32108()
                        .method_32101(0, 0)
                        .method_32097(-1.5F, -3.5F, -1.5F, 3.0F, 3.5F, 3.0F)
                        .method_32101(0, 2)
                        .method_32097(-1.05F, -7.0F, -1.05F, 2.1F, 3.5F, 2.1F)
                        .method_32101(0, 0)
                        .method_32097(-0.55F, -10.5F, -0.55F, 1.1F, 3.5F, 1.1F)
                        .method_32101(0, 2)
                        .method_32097(-0.14F, -14.0F, -0.14F, 0.28F, 3.5F, 0.28F),
                class_5603.method_32091(-3.461353F, 1.6F, 2.716439F,
                        -0.1939533F, 0.0F, -0.24714F));
        // Applying the same (a, b) to (-b, a) map to outer_thorn_2 gives (-3.6, 0) and (0,
        // -0.3839724), which are the values here.
        root.method_32117("outer_thorn_4",
                class_5606.method_32108()
                        .method_32101(0, 0)
                        .method_32097(-1.7F, -5.0F, -1.7F, 3.4F, 5.0F, 3.4F)
                        .method_32101(0, 2)
                        .method_32097(-1.25F, -10.0F, -1.25F, 2.5F, 5.0F, 2.5F)
                        .method_32101(0, 0)
                        .method_32097(-0.7F, -15.0F, -0.7F, 1.4F, 5.0F, 1.4F)
                        .method_32101(0, 2)
                        .method_32097(-0.175F, -20.0F, -0.175F, 0.35F, 5.0F, 0.35F),
                class_5603.method_32091(-3.6F, 1.6F, 0.0F,
                        -0.0F, 0.0F, -0.3839724F));
        root.method_32117("outer_thorn_5",
                class_5606.method_32108()
                        .method_32101(0, 0)
                        .method_32097(-1.5F, -3.5F, -1.5F, 3.0F, 3.5F, 3.0F)
                        .method_32101(0, 2)
                        .method_32097(-1.05F, -7.0F, -1.05F, 2.1F, 3.5F, 2.1F)
                        .method_32101(0, 0)
                        .method_32097(-0.55F, -10.5F, -0.55F, 1.1F, 3.5F, 1.1F)
                        .method_32101(0, 2)
                        .method_32097(-0.14F, -14.0F, -0.14F, 0.28F, 3.5F, 0.28F),
                class_5603.method_32091(-2.716439F, 1.6F, -3.461353F,
                        0.24714F, 0.0F, -0.1939533F));
        root.method_32117("outer_thorn_6",
                class_5606.method_32108()
                        .method_32101(0, 0)
                        .method_32097(-1.7F, -5.0F, -1.7F, 3.4F, 5.0F, 3.4F)
                        .method_32101(0, 2)
                        .method_32097(-1.25F, -10.0F, -1.25F, 2.5F, 5.0F, 2.5F)
                        .method_32101(0, 0)
                        .method_32097(-0.7F, -15.0F, -0.7F, 1.4F, 5.0F, 1.4F)
                        .method_32101(0, 2)
                        .method_32097(-0.175F, -20.0F, -0.175F, 0.35F, 5.0F, 0.35F),
                class_5603.method_32091(-0.0F, 1.6F, -3.6F,
                        0.3839724F, 0.0F, -0.0F));
        // Applying the map once more to outer_thorn_7's pairs gives back outer_thorn_1's values,
        // (2.716439, 3.461353) and (-0.24714, 0.1939533), which closes the odd set.
        root.method_32117("outer_thorn_7",
                class_5606.method_32108()
                        .method_32101(0, 0)
                        .method_32097(-1.5F, -3.5F, -1.5F, 3.0F, 3.5F, 3.0F)
                        .method_32101(0, 2)
                        .method_32097(-1.05F, -7.0F, -1.05F, 2.1F, 3.5F, 2.1F)
                        .method_32101(0, 0)
                        .method_32097(-0.55F, -10.5F, -0.55F, 1.1F, 3.5F, 1.1F)
                        .method_32101(0, 2)
                        .method_32097(-0.14F, -14.0F, -0.14F, 0.28F, 3.5F, 0.28F),
                class_5603.method_32091(3.461353F, 1.6F, -2.716439F,
                        0.1939533F, 0.0F, 0.24714F));
        return class_5607.method_32110(data, 16, 16);
    }
}
