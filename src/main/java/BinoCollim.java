/**
 * Collimation state of the binoscope mirrors: offsets and tilts of the primary,
 * tilts of the secondary and tertiary, and the focus offset.
 */
public class BinoCollim {

    /*******************************************************************************************
     Defined in primary mirror coordinate system.
     */
    public double Xoffset_RPM = 0.0;
    public double Yoffset_RPM = 0.0;
    public double Xtilt_RPM   = 0.0;
    public double Ytilt_RPM   = 0.0;

    /*******************************************************************************************
     Defined in secondary mirror coordinate system
     */
    public double Ytilt_RSM   = 0.0;
    public double Ztilt_RSM   = 0.0;

    /*******************************************************************************************
     Defined in tertiary mirror coordinate system
     */
    public double Ytilt_RTM = 0.0;
    public double Ztilt_RTM = 0.0;

    /*******************************************************************************************
     Focus offset of the focal plane.
     */
    public double OutsideFocus_RM = 0.0;

    /**
     * These are step sizes for the Inc and Dec methods. Each call shifts a value by exactly one
     * step, and nothing clamps the accumulated totals.
     */
    double m_OffsetInc = 0.05;                  // meters
    /**
     * 15 arc seconds expressed in radians, about 7.27e-5. Every tilt in this class is in radians.
     */
    double m_TiltInc   = 15/3600.0 * Math.PI/180.0;   // 15 arc seconds
    double m_FocusInc  = 0.001;                 // 1mm


    /*******************************************************************************************
     Return to initial position
     */
    public void Init(){

        // This resets the mirror state only. The step sizes keep whatever values they currently
        // hold.
        Xoffset_RPM = 0.0;
        Yoffset_RPM = 0.0;
        Xtilt_RPM   = 0.0;
        Ytilt_RPM   = 0.0;

        Ytilt_RSM   = 0.0;
        Ztilt_RSM   = 0.0;

        Ytilt_RTM   = 0.0;
        Ztilt_RTM   = 0.0;

        OutsideFocus_RM = 0.0;
    }

    /*******************************************************************************************
     * Primary X offset controls
     */
    public void Xoffset_RPM_Inc(){
        Xoffset_RPM = Xoffset_RPM + m_OffsetInc;
    }
    public void Xoffset_RPM_Dec(){
        Xoffset_RPM = Xoffset_RPM - m_OffsetInc;
    }

    /*******************************************************************************************
     * Primary Y offset controls
     */
    public void Yoffset_RPM_Inc(){
        Yoffset_RPM = Yoffset_RPM + m_OffsetInc;
    }
    public void Yoffset_RPM_Dec(){
        Yoffset_RPM = Yoffset_RPM - m_OffsetInc;
    }

    /*******************************************************************************************
     * Primary X tilt controls
     */
    public void Xtilt_RPM_Inc(){
        Xtilt_RPM = Xtilt_RPM + m_TiltInc;
    }
    public void Xtilt_RPM_Dec(){
        Xtilt_RPM = Xtilt_RPM - m_TiltInc;
    }

    /*******************************************************************************************
     * Primary Y tilt controls
     */
    public void Ytilt_RPM_Inc(){
        Ytilt_RPM = Ytilt_RPM + m_TiltInc;
    }
    public void Ytilt_RPM_Dec(){
        Ytilt_RPM = Ytilt_RPM - m_TiltInc;
    }

    /*******************************************************************************************
     Circular movement.  Maps Primary Mirror X to the yaw part of primary tilt.  This moves
     the primary in a circular pattern keeping the star centered on the screen.
     It does not move the point we are looking at from the center.
     */
    protected void RPM_X_CircularInc(double distance) {
        Xoffset_RPM_Inc();
        // Tilt that keeps the star centered after the primary shifts by one offset step: atan(step
        // / (2*distance)). For example, step 0.05 m and distance 100 m give tan 0.00025, about
        // 51.6 arc seconds. Distance must be nonzero; at zero the division gives infinity and the
        // angle becomes pi/2.
        double tan = m_OffsetInc / (2.0 * distance);
        double angle = Math.atan(tan);
        // The yaw change has the opposite sign to the offset change, so a positive X step is
        // paired with a negative Y tilt.
        Ytilt_RPM = Ytilt_RPM - angle;
    }
    protected void RPM_X_CircularDec(double distance) {
        Xoffset_RPM_Dec();
        double tan = m_OffsetInc / (2.0 * distance);
        double angle = Math.atan(tan);
        Ytilt_RPM = Ytilt_RPM + angle;
    }

    /*******************************************************************************************
     Move star off screen.  double compensation to put object off center of screen in
     the primary reference frame.
     Called by RPSM
     */
    protected void RPM_X_MoveStarInc(double distance) {
        Xoffset_RPM_Inc();
        double tan = m_OffsetInc / (2.0 * distance);
        double angle = Math.atan(tan);
        // The same angle is applied twice here, so the pointing moves past center instead of
        // staying on the star.
        Ytilt_RPM = Ytilt_RPM - 2.0*angle;
    }
    protected void RPM_X_MoveStarDec(double distance) {
        Xoffset_RPM_Dec();
        double tan = m_OffsetInc / (2.0 * distance);
        double angle = Math.atan(tan);
        Ytilt_RPM = Ytilt_RPM + 2.0*angle;
    }

    /*************************************************************************************
     Adjust the secondary to compensate for the primary change.
     Also moves the primary X offset by one step.

     @param distance to target (meters)
     @param D primary to secondary mirror distance (meters)
     */
    protected void RPSM_X_CompensateInc(double distance, double D) {
        Xoffset_RPM_Inc();
        // D is the primary to secondary distance and must be nonzero. For example, step 0.05 m and
        // D 5 m give alpha of about 0.01 rad.
        double alpha = Math.atan(m_OffsetInc / D);
        double angle = 2.0*alpha;  // If primary changed x, secondary compensates by twice that angle
        Ytilt_RSM = Ytilt_RSM + angle;
    }
    protected void RPSM_X_CompensateDec(double distance, double D) {
        Xoffset_RPM_Dec();
        double alpha = Math.atan(m_OffsetInc / D);
        // The sign is folded into the angle here, while the Inc version adds a positive angle.
        double angle = -2.0*alpha;  // If primary changed x, secondary compensates by twice that angle
        Ytilt_RSM = Ytilt_RSM + angle;

    }

    /*******************************************************************************************
     Compound moves in the primary-secondary mirror space.  Keeps target centered.
     */
    protected void RPSM_X_CollimInc(double distance, double D) {
        // The primary step and the secondary correction go in opposite directions: Circular Inc
        // moves the offset up and Compensate Dec moves it back down. The net X offset is therefore
        // unchanged, and only the tilts of the primary and secondary change.
        RPM_X_CircularInc(distance);
        RPSM_X_CompensateDec(distance,D);
    }
    protected void RPSM_X_CollimDec(double distance, double D) {
        RPM_X_CircularDec(distance);
        RPSM_X_CompensateInc(distance,D);
    }

    /*******************************************************************************************
     Compound moves in the primary-secondary mirror space.
     */
    protected void RPSM_X_MoveStarInc(double distance, double D) {
        // As in the Collim pair, the X offset cancels out. The remaining change is twice the
        // primary yaw plus the secondary tilt.
        RPM_X_MoveStarInc(distance);
        RPSM_X_CompensateDec(distance,D);
    }
    protected void RPSM_X_MoveStarDec(double distance, double D) {
        RPM_X_MoveStarDec(distance);
        RPSM_X_CompensateInc(distance,D);
    }


    /*******************************************************************************************
     Compound move: tilts the secondary down in Y by one step and the primary up in Y
     by one step.
     */
    protected void SpecialMovement() {
        // Both steps are m_TiltInc in size, so the secondary and primary tilts shift by equal and
        // opposite amounts.
        Ytilt_RSM_Dec();
        Ytilt_RPM_Inc();

    }

    /*******************************************************************************************
     * Secondary Y tilt controls
     */
    public void Ytilt_RSM_Inc(){
        Ytilt_RSM = Ytilt_RSM + m_TiltInc;
    }
    public void Ytilt_RSM_Dec(){
        Ytilt_RSM = Ytilt_RSM - m_TiltInc;
    }

    /*******************************************************************************************
     Secondary Z tilt controls
     */
    public void Ztilt_RSM_Inc(){
        Ztilt_RSM = Ztilt_RSM + m_TiltInc;
    }
    public void Ztilt_RSM_Dec(){
        Ztilt_RSM = Ztilt_RSM - m_TiltInc;
    }

    /*******************************************************************************************
     * Tertiary Y tilt controls
     */
    public void Ytilt_RTM_Inc(){
        Ytilt_RTM = Ytilt_RTM + m_TiltInc;
    }
    public void Ytilt_RTM_Dec(){
        Ytilt_RTM = Ytilt_RTM - m_TiltInc;
    }

    /*******************************************************************************************
     * Tertiary Z tilt controls
     */
    public void Ztilt_RTM_Inc(){
        Ztilt_RTM = Ztilt_RTM + m_TiltInc;
    }
    public void Ztilt_RTM_Dec(){
        Ztilt_RTM = Ztilt_RTM - m_TiltInc;
    }

    /*******************************************************************************************
     * Outside focus control
     */
    public void OutsideFocus_RM_Inc(){
        OutsideFocus_RM = OutsideFocus_RM + m_FocusInc;
    }
    public void OutsideFocus_RM_Dec(){
        OutsideFocus_RM = OutsideFocus_RM - m_FocusInc;
    }

    /*******************************************************************************************
     Extract the mirror orientations and positions in space and set in MirrorSet.
     This is where the conversions are done to convert settings from mirror reference frames
     to world frame.

     We always work with ideal incoming beam aligned with Z axis

     * @param binoscope  source of the mirror dimensions and distances
     */
    public MirrorSet getMirrorSet( Binoscope binoscope){

        MirrorSet mirrorSet = new MirrorSet();

        Point3D xaxis = new Point3D( 1.0, 0.0, 0.0 );
        Point3D yaxis = new Point3D( 0.0, 1.0, 0.0 );
        Point3D zaxis = new Point3D( 0.0, 0.0, 1.0 );

        /******************************************************************************************
         1st mirror
         */
        mirrorSet.m_primary.setDiameter(       binoscope.getPrimaryDiameter() );
        mirrorSet.m_primary.setFocal(          binoscope.getFocalLength() );
        mirrorSet.m_primary.setCenter( new Point3D(Xoffset_RPM, Yoffset_RPM, 0.0) );

        // The same matrix object is reinitialised and reused for every rotation below.
        Matrix33 rmat = new Matrix33();
        // Yaw about Y is applied first and pitch about X second. Since rotations do not commute,
        // swapping the order changes the axis whenever both tilts are nonzero.
        rmat.initRotationMatrix( yaxis, Ytilt_RPM );   // Order of rotations important
        Point3D yawedAxis = Matrix33.mul( rmat, zaxis );

        rmat.initRotationMatrix( xaxis, Xtilt_RPM );
        // With both tilts at zero, the primary axis stays along +Z, which is the ideal incoming
        // beam.
        Point3D PAxis = Matrix33.mul( rmat, yawedAxis );

        mirrorSet.m_primary.setAxis( PAxis );

        /******************************************************************************************
         2nd mirror
         */
        mirrorSet.m_secondary.setCenter( new Point3D( 0, 0, binoscope.getPrimarySecondaryDistance() ) );

        // The nominal secondary normal is -(X+Z)/2. It has length about 0.707 and is not
        // normalized.
        Point3D nominalNormal = Point3D.mul( -0.5, Point3D.add( xaxis, zaxis ) );

        // The Y rotation is applied before the Z rotation. Reversing them gives a different axis
        // when both tilts are nonzero.
        rmat.initRotationMatrix( yaxis, Ytilt_RSM );   // order of rotations important
        Point3D yTiltedNormal = Matrix33.mul( rmat, nominalNormal );
        rmat.initRotationMatrix( zaxis, Ztilt_RSM );
        Point3D SAxis = Matrix33.mul( rmat, yTiltedNormal );
        mirrorSet.m_secondary.setAxis( SAxis );

        /******************************************************************************************
         3rd mirror
         */
        mirrorSet.m_tertiary.setCenter( new Point3D( -binoscope.getSecondaryTertiaryDistance(),
                0,
                binoscope.getPrimarySecondaryDistance() ) );

        // The nominal tertiary normal is X+Z, unnormalized with length sqrt 2. It has the opposite
        // sense to the secondary's -(X+Z)/2.
        nominalNormal = Point3D.add( xaxis, zaxis );

        // The Y rotation comes first and the Z rotation second, the same as for the secondary.
        rmat.initRotationMatrix( yaxis, Ytilt_RTM );   // order of rotations important
        yTiltedNormal = Matrix33.mul( rmat, nominalNormal );
        rmat.initRotationMatrix( zaxis, Ztilt_RTM );
        Point3D TAxis = Matrix33.mul( rmat, yTiltedNormal );
        mirrorSet.m_tertiary.setAxis( TAxis );

        /******************************************************************************************
         Focal plane
         */
        mirrorSet.m_focalPlane.setCenter( new Point3D( -binoscope.getSecondaryTertiaryDistance(),
                0,
                binoscope.getFocalLength() - binoscope.getSecondaryTertiaryDistance() + OutsideFocus_RM ) );
        mirrorSet.m_focalPlane.setAxis( zaxis );    // Ideal focal plane

        return mirrorSet;
    }

    /*******************************************************************************************
     Same as above except magnify the errors in tilts and offsets.
     The focus offset is not carried over.

     * @param binoscope  source of the mirror dimensions and distances
     * @param magnifyTilt multiply tilt angles by this and apply to resulting mirror set
     * @param magnifyOffset multiply resulting mirror offsets by this fraction

     */
    public MirrorSet getMirrorSetWithMagnifiedErrors( Binoscope binoscope,
                                                      double magnifyTilt, double magnifyOffset ){

        // Fair to increase the number that represents the flaws.
        BinoCollim mag = new BinoCollim();
        // Only the fields listed are copied. The new object starts from zero, so OutsideFocus_RM
        // stays at 0 and its increments take their default values.
        mag.Xoffset_RPM = this.Xoffset_RPM * magnifyOffset;
        mag.Yoffset_RPM = this.Yoffset_RPM * magnifyOffset;

        mag.Xtilt_RPM = this.Xtilt_RPM * magnifyTilt;
        mag.Ytilt_RPM = this.Ytilt_RPM * magnifyTilt;

        mag.Ytilt_RSM = this.Ytilt_RSM * magnifyTilt;
        mag.Ztilt_RSM = this.Ztilt_RSM * magnifyTilt;

        mag.Ytilt_RTM = this.Ytilt_RTM * magnifyTilt;
        mag.Ztilt_RTM = this.Ztilt_RTM * magnifyTilt;

        // Magnification is linear in each stored value. Zero factors produce the nominal mirror
        // set, and negative factors reverse the errors.
        return mag.getMirrorSet(binoscope);
    }

}
