/*
 * Supplies two unrelated adapters chosen by an integer id. As a Tink EngineWrapper it returns a
 * JCA KeyPairGenerator or Signature engine for an algorithm name. As a Firebase
 * ComponentRegistrarProcessor it copies a registrar's components, giving each named one a
 * ComponentFactory that carries its name. Only getInstance reads the id; processRegistrar ignores
 * it.
 */
package com.twilio.audioswitch.android;

import com.google.crypto.tink.subtle.EngineWrapper;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;

import de.quaririx.app.erwaehnung.ComponentFactory;

import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Signature;
import java.util.ArrayList;
import java.util.List;

public final class BuildWrapper implements EngineWrapper, ComponentRegistrarProcessor {
    /**
     * Set at construction: getInstance returns a KeyPairGenerator when it is 1 and a Signature for
     * any other value, such as 0 or 7.
     */
    public final int $r8$classId;

    public BuildWrapper(int i) {
        this.$r8$classId = i;
    }

    @Override
    public Object getInstance(String str, Provider provider) throws NoSuchAlgorithmException {
        switch (this.$r8$classId) {
            case 1:
                // A null provider falls back to the JCA's own provider search. Otherwise only the
                // given provider is asked, and NoSuchAlgorithmException is thrown if it lacks the
                // algorithm.
                return provider == null ? KeyPairGenerator.getInstance(str) : KeyPairGenerator.getInstance(str, provider);
            default:
                return provider == null ? Signature.getInstance(str) : Signature.getInstance(str, provider);
        }
    }

    @Override
    public List processRegistrar(ComponentRegistrar componentRegistrar) {
        Component componentBuild;
        // A new list in the registrar's order is returned, so the list returned by getComponents
        // is not changed here.
        ArrayList arrayList = new ArrayList();
        for (Component component : (List<Component>) componentRegistrar.getComponents()) {
            String name = component.name;
            if (name != null) {
                // Named components are rebuilt with a factory that knows the component's name.
                componentBuild = new Component(name, component.providedInterfaces, component.dependencies,
                        component.instantiation, component.type, new ComponentFactory(name, component, 6),
                        component.publishedEvents);
            } else {
                // Unnamed components pass through as the same object.
                componentBuild = component;
            }
            arrayList.add(componentBuild);
        }
        return arrayList;
    }
}
