// Stand-in for Minecraft 1.21.11's ResolvableModel (class_10526): a model that names the models it depends on.
package net.minecraft;

public interface class_10526 {
    void method_62326(class_10103 resolver);

    interface class_10103 {
        void markDependency(class_2960 id);
    }
}
