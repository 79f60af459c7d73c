// Stand-in for AndEngine (GLES1): gives a particle its life time; only the constructor is kept, as no particle runs here.
package org.anddev.andengine.entity.particle.modifier;

public class ExpireModifier implements IParticleModifier {
	public ExpireModifier(final float pLifeTime) {
	}
}
