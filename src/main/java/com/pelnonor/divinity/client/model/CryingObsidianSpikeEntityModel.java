/*
 * Declares a model whose root holds one part, spike, made of twenty-four chained calls. The
 * constructor only hands the given root and class_12249::method_75994 to class_3879. The class
 * overrides nothing else, so the part's shape comes entirely from this data and the superclass.
 */
package com.pelnonor.divinity.client.model;

import net.minecraft.class_12249;
import net.minecraft.class_3879;
import net.minecraft.class_3902;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_630;

public final class CryingObsidianSpikeEntityModel extends class_3879<class_3902> {
    /**
     * The root must contain the spike part declared below, since that is the only child
     * getTexturedModelData creates.
     */
    public CryingObsidianSpikeEntityModel(class_630 root) {
        super(root, class_12249::method_75994);
    }

    /**
     * Each piece's fifth number is 2.76, and its second number is -2.76 times its position k from
     * 1 to 24. The pieces therefore meet end to end and reach -66.24, which is -24 × 2.76.
     */
    public static class_5607 getTexturedModelData() {
        class_5609 data = new class_5609();
        // The fourth and sixth numbers rise from 0.1496 to 1.904 over the first twelve pieces,
        // then fall back in mirror order, so pieces k and 25 - k match (k = 1 and k = 24 both use
        // 0.1496). The first and third numbers are minus half of them. The two-int call cycles
        // through 0, 2 and 4. The tip ratio 0.1496 / 1.904 ≈ 0.0786 is the same one the cluster
        // thorns use.
        data.method_32111()
                .method_32117("spike", class_5606.method_32108()
                        .method_32101(0, 0)
                        .method_32097(-0.0748F, -2.76F, -0.0748F, 0.1496F, 2.76F, 0.1496F)
                        .method_32101(0, 2)
                        .method_32097(-0.1890638F, -5.52F, -0.1890638F, 0.3781276F, 2.76F, 0.3781276F)
                        .method_32101(0, 4)
                        .method_32097(-0.2807652F, -8.28F, -0.2807652F, 0.5615304F, 2.76F, 0.5615304F)
                        .method_32101(0, 0)
                        .method_32097(-0.365517F, -11.04F, -0.365517F, 0.731034F, 2.76F, 0.731034F)
                        .method_32101(0, 2)
                        .method_32097(-0.4460494F, -13.8F, -0.4460494F, 0.8920988F, 2.76F, 0.8920988F)
                        .method_32101(0, 4)
                        .method_32097(-0.5235864F, -16.56F, -0.5235864F, 1.0471728F, 2.76F, 1.0471728F)
                        .method_32101(0, 0)
                        .method_32097(-0.5988148F, -19.32F, -0.5988148F, 1.1976296F, 2.76F, 1.1976296F)
                        .method_32101(0, 2)
                        .method_32097(-0.6721766F, -22.08F, -0.6721766F, 1.3443532F, 2.76F, 1.3443532F)
                        .method_32101(0, 4)
                        .method_32097(-0.7439778F, -24.84F, -0.7439778F, 1.4879556F, 2.76F, 1.4879556F)
                        .method_32101(0, 0)
                        .method_32097(-0.8144394F, -27.6F, -0.8144394F, 1.6288788F, 2.76F, 1.6288788F)
                        .method_32101(0, 2)
                        .method_32097(-0.8837382F, -30.36F, -0.8837382F, 1.7674764F, 2.76F, 1.7674764F)
                        .method_32101(0, 4)
                        .method_32097(-0.952F, -33.12F, -0.952F, 1.904F, 2.76F, 1.904F)
                        .method_32101(0, 0)
                        .method_32097(-0.952F, -35.88F, -0.952F, 1.904F, 2.76F, 1.904F)
                        .method_32101(0, 2)
                        .method_32097(-0.8837382F, -38.64F, -0.8837382F, 1.7674764F, 2.76F, 1.7674764F)
                        .method_32101(0, 4)
                        .method_32097(-0.8144394F, -41.4F, -0.8144394F, 1.6288788F, 2.76F, 1.6288788F)
                        .method_32101(0, 0)
                        .method_32097(-0.7439778F, -44.16F, -0.7439778F, 1.4879556F, 2.76F, 1.4879556F)
                        .method_32101(0, 2)
                        .method_32097(-0.6721766F, -46.92F, -0.6721766F, 1.3443532F, 2.76F, 1.3443532F)
                        .method_32101(0, 4)
                        .method_32097(-0.5988148F, -49.68F, -0.5988148F, 1.1976296F, 2.76F, 1.1976296F)
                        .method_32101(0, 0)
                        .method_32097(-0.5235864F, -52.44F, -0.5235864F, 1.0471728F, 2.76F, 1.0471728F)
                        .method_32101(0, 2)
                        .method_32097(-0.4460494F, -55.2F, -0.4460494F, 0.8920988F, 2.76F, 0.8920988F)
                        .method_32101(0, 4)
                        .method_32097(-0.365517F, -57.96F, -0.365517F, 0.731034F, 2.76F, 0.731034F)
                        .method_32101(0, 0)
                        .method_32097(-0.2807652F, -60.72F, -0.2807652F, 0.5615304F, 2.76F, 0.5615304F)
                        .method_32101(0, 2)
                        .method_32097(-0.1890638F, -63.48F, -0.1890638F, 0.3781276F, 2.76F, 0.3781276F)
                        .method_32101(0, 4)
                        .method_32097(-0.0748F, -66.24F, -0.0748F, 0.1496F, 2.76F, 0.1496F),
                        class_5603.field_27701);
        // Wrapped the same way as the cluster model's data, with 16 and 16.
        return class_5607.method_32110(data, 16, 16);
    }
}
