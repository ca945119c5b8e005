/**
 * Groups one parabolic primary, two planar mirrors and a focal plane, each created by the
 * constructor.
 */
public class MirrorSet {

	public ParabolicMirror m_primary;	
	public PlanarMirror m_secondary;
	public PlanarMirror m_tertiary;	
	public FocalPlane m_focalPlane;
	
	public MirrorSet()
	{
		m_primary = new ParabolicMirror();
		m_secondary = new PlanarMirror();
		m_tertiary = new PlanarMirror();
		
		m_focalPlane = new FocalPlane();
	}
}
