/*
 * Builds the main Swing window of a design tool for a binocular made of two Newtonian telescopes,
 * around one shared Binoscope model. A top row of spinners and an eyepiece combo box edits that
 * model. The tabs below show views that were each handed the same model by setBinoscope. Each
 * spinner listener parses the spinner value as a double, passes it to the matching Binoscope
 * setter and calls the overridden repaint, which rebuilds the dimensions text from the model
 * before repainting the frame. Load, Save and Save as... go through Binoscope.load and save and
 * track the active file in the title. Load pushes the loaded values back into the controls through
 * initValues.
 */
import java.awt.Dimension;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

public class mainFrame extends JFrame {
	
	/**
	 * The single model edited by the controls and drawn by the views; the constructor creates it
	 * before initValues or any setBinoscope call reads it.
	 */
	Binoscope m_Bino ;
	/**
	 * An empty string stands for a design that has no file yet; setTitre and the Save button test
	 * for it.
	 */
	String m_NomFichierActif ; 	// nom du fichier ou est enregistré le bino
	String m_DefaultFolder ;	// dossier à proposer lors d'un File->Load ou File->Save

	/**
	 * Each view below holds a reference to the same m_Bino, so a setter call from a spinner shows
	 * up in every view on the next repaint.
	 */
	BinoTopView m_BinoTopView ;
	BinoSideView m_BinoSideView ;
	BinoDimensionsView m_BinoDimensionsView ;
	BinoIlluminationView m_BinoIlluminationView ;
	BinoCollimationView m_BinoCollimationView ;
	BinoTertiaryPOView m_BinoTertiaryPOView ;

	/**
	 * Appends the active file to the fixed title only when one is set, so "designs/bino" gives
	 * "The Newtonian binocular designer : designs/bino". It is called after every file action so
	 * the title follows the current file.
	 */
	public void setTitre()
	{
		String s = "The Newtonian binocular designer" ;
		if( m_NomFichierActif != "")
			setTitle( s + " : " + m_NomFichierActif ) ;
		else
			setTitle( s ) ;
		
	}
    /**
     * The order matters: widgets must exist before the model values are pushed into them, and the
     * model must exist before the views receive it.
     */
    public mainFrame() {

        initComponents();
        
        String EyeObjectList = "bino_eyepieces.ep";
        File f = new File(EyeObjectList);
        // The eyepiece file is read from the working directory. A standard one is written only
        // when it is absent, so a user-edited file is kept. Where it cannot be written, the
        // standard list is taken from memory, and loading the missing file leaves it as it is.
        boolean written = f.exists() || EyepieceList.generateStandardFile(EyeObjectList) ;
        // The model is created only after the eyepiece file check, so that the fallback standard
        // list can be put into its eyepiece list before loading.
        m_Bino = new Binoscope() ;
        if (!written)
        	m_Bino.m_Eyepieces.initStandardList() ;
        m_Bino.loadEyepieces(EyeObjectList) ;

        // Starts with no active file, so the title has no file part and the first Save asks for a
        // name.
        m_NomFichierActif="" ;
        // The current directory is offered by the first Load; later file actions replace this with
        // the full path of the chosen file, and the chooser then opens in that file's folder.
        m_DefaultFolder = "." ;
        
   		// Runs before the views exist; the spinner listeners it triggers only touch the model and
   		// the dimensions text, so the missing views are not reached.
   		initValues();
   		
        m_BinoTopView = new BinoTopView() ;
        panelTopView.add(m_BinoTopView) ;
        m_BinoTopView.setBinoscope(m_Bino) ; 
        // Initial zoom factors below 1 shrink each drawing to fit its tab: the top view to two
        // thirds of its scale, the side view to one third.
        m_BinoTopView.zoomIn( 1.0/1.5) ;

        m_BinoSideView = new BinoSideView() ;
        panelSideView.add(m_BinoSideView) ;
        m_BinoSideView.setBinoscope(m_Bino) ; 
        m_BinoSideView.zoomIn( 1.0 / 3.0 ) ;

        // The collimation and tertiary views get no initial zoom; the tertiary view is zoomed
        // later by the mouse wheel.
        m_BinoCollimationView = new BinoCollimationView() ;
        panelCollimation.add(m_BinoCollimationView) ;
        m_BinoCollimationView.setBinoscope(m_Bino) ;
        
        m_BinoTertiaryPOView = new BinoTertiaryPOView() ;
        panelTertiaryPO.add(m_BinoTertiaryPOView) ;
        m_BinoTertiaryPOView.setBinoscope(m_Bino) ;

        
        // The dimensions text is output only; it is rewritten from the model on each repaint of
        // this frame, so edits typed there would be lost anyway.
        dimensionsTextPanel.setEditable(false) ;
        
        m_BinoIlluminationView = new BinoIlluminationView() ;
        panelIlluminationGraph.add(m_BinoIlluminationView) ;
        m_BinoIlluminationView.setBinoscope(m_Bino) ;

        // Replaces the size chosen by pack at the end of initComponents.
        setSize(1000, 720);
        setTitre() ;
    }
    
    /**
     * Copies the model into the controls after construction and after a load. Setting a spinner to
     * a different value fires its change listener, which writes the value straight back into the
     * model, so each value is truncated to a whole number. For example, a primary diameter of
     * 203.7 is shown as 203 and the model then holds 203.0.
     */
    private void initValues()
    {
        spinnerPrimaryDiameter.setValue(new Integer((int)m_Bino.getPrimaryDiameter()));
        spinnerPrimaryDistance.setValue(new Integer((int)m_Bino.getPrimaryDistance()));
        spinnerIPDmin.setValue(new Integer((int)m_Bino.getIPDmin()));
        spinnerIPDmoy.setValue(new Integer((int)m_Bino.getIPDmoy()));
        spinnerIPDmax.setValue(new Integer((int)m_Bino.getIPDmax()));
        spinnerAlpha0.setValue(new Integer((int)m_Bino.getAlpha0()));
        spinnerFoldAngle.setValue(new Integer((int)m_Bino.getFoldAngle())) ;
        spinnerSecondaryDiameter.setValue(new Integer((int)m_Bino.getSecondaryDiameter())) ;
        spinnerTertiaryDiameter.setValue(new Integer((int)m_Bino.getTertiaryDiameter())) ;
        spinnerTertiaryFocusDistance.setValue(new Integer((int)m_Bino.getTertiaryFocusDistance())) ;
        spinnerFocalLength.setValue(new Integer((int)m_Bino.getFocalLength())) ;
        spinnerMaxOffAxisDistance.setValue(new Integer((int)m_Bino.getFieldIlluminationUpperCage())) ;
        
        // Clears the combo box before refilling it, so a second call after Load does not append
        // duplicate names; the selection handler ignores events fired while the list is empty.
        ComboBoxEyepieceChoice.removeAllItems() ;
        for( Eyepiece e : m_Bino.getEyepieceList() ) {
        	ComboBoxEyepieceChoice.addItem(e.Name);
        }
        // The dimensions text is set here as well, because the text pane is not refreshed by the
        // spinners when their values do not change.
        dimensionsTextPanel.setText(  m_Bino.getDimensionsText() ) ;        
        
    }
    
    /**
     * Every handler in this frame ends by calling this no-argument repaint, so the dimensions text
     * is rebuilt from the model on each edit before Swing repaints the frame.
     */
    public void repaint()
    {
    	dimensionsTextPanel.setText(  m_Bino.getDimensionsText() ) ;        
    	super.repaint();
    }

    /**
     * Builds and lays out every widget and wires each listener to its handler method; it touches
     * only widgets, not the model, so it can run before m_Bino exists.
     */
    private void initComponents() {
        jTabbedPane1 = new javax.swing.JTabbedPane();
        panelTopView = new javax.swing.JPanel();
        panelSideView = new javax.swing.JPanel();
        panelOptics = new javax.swing.JPanel();
        jPanelOpticsParameters = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        spinnerSecondaryDiameter = new javax.swing.JSpinner();
        jLabel6 = new javax.swing.JLabel();
        spinnerTertiaryDiameter = new javax.swing.JSpinner();
        jLabel7 = new javax.swing.JLabel();
        spinnerTertiaryFocusDistance = new javax.swing.JSpinner();
        jLabel8 = new javax.swing.JLabel();
        spinnerFocalLength = new javax.swing.JSpinner();
        jLabel15 = new javax.swing.JLabel();
        spinnerMaxOffAxisDistance = new javax.swing.JSpinner();
        panelIlluminationGraph = new javax.swing.JPanel();
        panelDimensions = new javax.swing.JPanel();
        dimensionsTextPanel = new javax.swing.JTextPane();
        panelFile = new javax.swing.JPanel();
        buttonSave = new javax.swing.JButton();
        buttonSaveAs = new javax.swing.JButton();
        buttonLoad = new javax.swing.JButton();
        panelAbout = new javax.swing.JPanel();
        panelCollimation = new javax.swing.JPanel();
        panelTertiaryPO = new javax.swing.JPanel();
        jLabel9 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        jLabel13 = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();
        jPanelParameters = new javax.swing.JPanel();
        labelPrimaryDiameter = new javax.swing.JLabel();
        spinnerPrimaryDiameter = new javax.swing.JSpinner();
        jLabel1 = new javax.swing.JLabel();
        spinnerPrimaryDistance = new javax.swing.JSpinner();
        jPanelIPD = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        spinnerIPDmin = new javax.swing.JSpinner();
        jLabel3 = new javax.swing.JLabel();
        spinnerIPDmoy = new javax.swing.JSpinner();
        IPDmax = new javax.swing.JLabel();
        spinnerIPDmax = new javax.swing.JSpinner();
        jLabel4 = new javax.swing.JLabel();
        spinnerAlpha0 = new javax.swing.JSpinner();
        jLabelFoldAngle = new javax.swing.JLabel();
        spinnerFoldAngle = new javax.swing.JSpinner();
        jLabelVide1 = new javax.swing.JLabel();
        ComboBoxEyepieceChoice = new javax.swing.JComboBox<String>();

        setTitle("The Newtonian binocular designer");
        // Closing the window ends the whole program through exitForm rather than just hiding the
        // frame.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                exitForm(evt);
            }
        });

        jTabbedPane1.setMinimumSize(new java.awt.Dimension(640, 400));
        jTabbedPane1.setPreferredSize(new java.awt.Dimension(640, 400));
        // A one-row GridLayout makes the single view added later fill the whole tab.
        panelTopView.setLayout(new java.awt.GridLayout(1, 0));
        panelTopView.setPreferredSize(new java.awt.Dimension(480, 320));
        // The wheel listener sits on the hosting panel, not on the view, and it changes the view's
        // zoom.
        panelTopView.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                panelTopViewMouseWheelMoved(evt);
            }
        });

        jTabbedPane1.addTab("Top view", panelTopView);

        panelSideView.setLayout(new java.awt.GridLayout(1, 0));
        panelSideView.setMinimumSize(new java.awt.Dimension(100, 100));
        panelSideView.setPreferredSize(new java.awt.Dimension(100, 100));
        panelSideView.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                panelSideViewMouseWheelMoved(evt);
            }
        });

        jTabbedPane1.addTab("Side view", panelSideView);

        panelOptics.setLayout(new java.awt.BorderLayout());
        panelOptics.setMinimumSize(new java.awt.Dimension(100, 100));
        panelOptics.setPreferredSize(new java.awt.Dimension(100, 100));
        // A 4 by 4 grid holding label and spinner pairs in reading order, ending with a blank
        // label used as padding; this panel is placed in the top parameter row, not in the Optics
        // tab.
        jPanelOpticsParameters.setLayout(new java.awt.GridLayout(4, 4));

        jPanelOpticsParameters.setMaximumSize(new java.awt.Dimension(32767, 48));
        jLabel5.setText("Secondary mirror minor axis");
        spinnerSecondaryDiameter.setMinimumSize(new java.awt.Dimension(50, 24));
        spinnerSecondaryDiameter.setPreferredSize(new java.awt.Dimension(50, 24));
        spinnerSecondaryDiameter.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                spinnerSecondaryDiameterStateChanged(evt);
            }
        });

        jPanelOpticsParameters.add(jLabel5);
        jPanelOpticsParameters.add(spinnerSecondaryDiameter);
        jLabel6.setText("Tertiary mirror minor axis");
        spinnerTertiaryDiameter.setMinimumSize(new java.awt.Dimension(50, 24));
        spinnerTertiaryDiameter.setPreferredSize(new java.awt.Dimension(50, 24));
        spinnerTertiaryDiameter.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                spinnerTertiaryDiameterStateChanged(evt);
            }
        });

        jPanelOpticsParameters.add(jLabel6);
        jPanelOpticsParameters.add(spinnerTertiaryDiameter);
        jLabel7.setText("Tertiary to focus distance");
        spinnerTertiaryFocusDistance.setMinimumSize(new java.awt.Dimension(50, 24));
        spinnerTertiaryFocusDistance.setPreferredSize(new java.awt.Dimension(50, 24));
        spinnerTertiaryFocusDistance.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                spinnerTertiaryFocusDistanceStateChanged(evt);
            }
        });

        jPanelOpticsParameters.add(jLabel7);
        jPanelOpticsParameters.add(spinnerTertiaryFocusDistance);
        jLabel8.setText("Focal length");
        spinnerFocalLength.setMinimumSize(new java.awt.Dimension(60, 24));
        spinnerFocalLength.setPreferredSize(new java.awt.Dimension(60, 24));
        spinnerFocalLength.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                spinnerFocalLengthStateChanged(evt);
            }
        });

        jPanelOpticsParameters.add(jLabel8);
        jPanelOpticsParameters.add(spinnerFocalLength);
        jLabel15.setText("Maximum off axis distance ");
        spinnerMaxOffAxisDistance.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                spinnerMaxOffAxisDistanceStateChanged(evt);
            }
        });

        jPanelOpticsParameters.add(jLabel15);
        jPanelOpticsParameters.add(spinnerMaxOffAxisDistance);
        jLabelFoldAngle.setText("FoldAngle");
        spinnerFoldAngle.setMinimumSize(new java.awt.Dimension(50, 24));
        spinnerFoldAngle.setPreferredSize(new java.awt.Dimension(50, 24));
        spinnerFoldAngle.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                spinnerFoldAngleStateChanged(evt);
            }
        });

        jPanelOpticsParameters.add(jLabelFoldAngle);
        jPanelOpticsParameters.add(spinnerFoldAngle);
        jLabelVide1.setText("                ");
        jPanelOpticsParameters.add(jLabelVide1);
        // Inside the Optics tab only the illumination graph is shown, docked to the south edge
        // with a fixed preferred size.
        panelIlluminationGraph.setLayout(new java.awt.BorderLayout());
        panelIlluminationGraph.setMinimumSize(new java.awt.Dimension(748, 400));
        panelIlluminationGraph.setPreferredSize(new java.awt.Dimension(748, 400));
        panelOptics.add(panelIlluminationGraph, java.awt.BorderLayout.SOUTH);
        jTabbedPane1.addTab("Optics", panelOptics);

        panelDimensions.setLayout(new java.awt.GridLayout(1, 0));
        panelDimensions.setMinimumSize(new java.awt.Dimension(100, 100));
        panelDimensions.setPreferredSize(new java.awt.Dimension(100, 100));
        // The scroll pane lets long dimension reports be read when they exceed the tab.
        JScrollPane scrolly = new JScrollPane(dimensionsTextPanel) ;
        panelDimensions.add(scrolly) ;
        jTabbedPane1.addTab("Dimensions", panelDimensions);

        jTabbedPane1.addTab("Collimation", panelCollimation);

        panelCollimation.setLayout(new java.awt.GridLayout(1, 0));
        panelCollimation.setMinimumSize(new java.awt.Dimension(100, 100));
        panelCollimation.setPreferredSize(new java.awt.Dimension(100, 100));
        // The panel must be focusable, and a click requests focus, so that key presses reach
        // panelCollimationKeyPressed; until the panel is clicked, the keys go elsewhere.
        panelCollimation.setFocusable(true);
        panelCollimation.addMouseListener(new java.awt.event.MouseListener() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                panelCollimation.requestFocus() ;
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
            }
            public void mousePressed(java.awt.event.MouseEvent evt) {
            }
            public void mouseReleased(java.awt.event.MouseEvent evt) {
            }
        });

        // Only keyPressed is used, which gives key codes for arrow and page keys as well as
        // letters.
        panelCollimation.addKeyListener(new java.awt.event.KeyListener() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                panelCollimationKeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
            }
        });

       jTabbedPane1.addTab("Tertiary and focuser", panelTertiaryPO);

        panelTertiaryPO.setLayout(new java.awt.GridLayout(1, 0));
        panelTertiaryPO.setMinimumSize(new java.awt.Dimension(100, 100));
        panelTertiaryPO.setPreferredSize(new java.awt.Dimension(100, 100));
        // Wheel zooming for the tertiary and focuser view; its direction is the reverse of the top
        // view's.
        panelTertiaryPO.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                panelTertiaryPOMouseWheelMoved(evt);
            }
        });

        buttonSave.setText("Save");
        buttonSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonSaveActionPerformed(evt);
            }
        });

        panelFile.add(buttonSave);
        buttonSaveAs.setText("Save as...");
        buttonSaveAs.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonSaveAsActionPerformed(evt);
            }
        });

        panelFile.add(buttonSaveAs);
        buttonLoad.setText("Load");
        buttonLoad.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonLoadActionPerformed(evt);
            }
        });

        panelFile.add(buttonLoad);
        jTabbedPane1.addTab("File", panelFile);

        // The About tab is a ten-row grid of fixed text labels.
        panelAbout.setLayout(new java.awt.GridLayout(10, 0));
        panelAbout.setMinimumSize(new java.awt.Dimension(800, 600));
        panelAbout.setPreferredSize(new java.awt.Dimension(800, 600));
        jLabel9.setText("Binewt designer");
        panelAbout.add(jLabel9);
        jLabel10.setText("version 1.3 beta4");
        panelAbout.add(jLabel10);
        jLabel13.setText("A free software tool to help you design your newtonian binocular telescope");
        panelAbout.add(jLabel13);
        jLabel11.setText("Jean Dupont, 2004-2012");
        panelAbout.add(jLabel11);
        jLabel12.setText("http://www.binewt-author.example/");
        panelAbout.add(jLabel12);
        jLabel14.setText("Please send comments or bug reports to contact@binewt-author.example");
        panelAbout.add(jLabel14);
        jTabbedPane1.addTab("About...", panelAbout);

        labelPrimaryDiameter.setText("Primary diameter");
        jPanelParameters.add(labelPrimaryDiameter);
        spinnerPrimaryDiameter.setMinimumSize(new java.awt.Dimension(50, 24));
        spinnerPrimaryDiameter.setPreferredSize(new java.awt.Dimension(50, 24));
        spinnerPrimaryDiameter.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                spinnerPrimaryDiameterStateChanged(evt);
            }
        });

        jPanelParameters.add(spinnerPrimaryDiameter);
        jLabel1.setText("Primary distance");
        jPanelParameters.add(jLabel1);
        spinnerPrimaryDistance.setMinimumSize(new java.awt.Dimension(50, 24));
        spinnerPrimaryDistance.setPreferredSize(new java.awt.Dimension(50, 24));
        spinnerPrimaryDistance.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                spinnerPrimaryDistanceStateChanged(evt);
            }
        });

        jPanelParameters.add(spinnerPrimaryDistance);
        // The three interpupillary distance spinners are stacked as a 3 by 2 grid of label and
        // spinner pairs.
        jPanelIPD.setLayout(new java.awt.GridLayout(3, 2));
        jLabel2.setText("IPDmin");
        jPanelIPD.add(jLabel2);
        spinnerIPDmin.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                spinnerIPDminStateChanged(evt);
            }
        });

        jPanelIPD.add(spinnerIPDmin);
        jLabel3.setText("IPDmed");
        jPanelIPD.add(jLabel3);
        spinnerIPDmoy.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                spinnerIPDmoyStateChanged(evt);
            }
        });

        jPanelIPD.add(spinnerIPDmoy);
        IPDmax.setText("IPDmax");
        jPanelIPD.add(IPDmax);
        spinnerIPDmax.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                spinnerIPDmaxStateChanged(evt);
            }
        });

        jPanelIPD.add(spinnerIPDmax);
        jPanelParameters.add(jPanelIPD);
        jLabel4.setText("Alpha0");
        jPanelParameters.add(jLabel4);
        spinnerAlpha0.setMinimumSize(new java.awt.Dimension(50, 24));
        spinnerAlpha0.setPreferredSize(new java.awt.Dimension(50, 24));
        spinnerAlpha0.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                spinnerAlpha0StateChanged(evt);
            }
        });

        jPanelParameters.add(spinnerAlpha0);
        // The combo box fires action events when the selection changes, including changes made by
        // initValues, so the handler guards against an empty list.
        ComboBoxEyepieceChoice.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ComboBoxEyepieceChoiceChanged(evt);
            }
        });

        jPanelParameters.add(ComboBoxEyepieceChoice);
        jPanelParameters.add(jPanelOpticsParameters);
        // The parameter row uses the default FlowLayout; its fixed 640 by 200 size lets the optics
        // grid wrap under the first controls, and it sits north of the tabs, which take the
        // remaining space.
        jPanelParameters.setPreferredSize(new Dimension(640, 200)) ;
        jPanelParameters.setMinimumSize(new Dimension(640, 200)) ;
        getContentPane().setLayout(new java.awt.BorderLayout());
        getContentPane().add(jPanelParameters, java.awt.BorderLayout.NORTH);
        getContentPane().add(jTabbedPane1, java.awt.BorderLayout.CENTER);
        pack();
    }

	/**
	 * Same pattern as the other spinners: the value's text form is parsed as a double, so Integer
	 * and Double spinner values are both accepted.
	 */
	private void spinnerMaxOffAxisDistanceStateChanged(javax.swing.event.ChangeEvent evt) {
		String s = spinnerMaxOffAxisDistance.getValue().toString();
        double x = Double.valueOf(s).doubleValue();
        m_Bino.setFieldIlluminationUpperCage(x);
        
        repaint() ;
	}

	/**
	 * The chooser opens where the active file lives; with a file path the chooser falls back to
	 * that file's folder. After approval the chosen file becomes the active file and the default
	 * folder even when save returns non-zero, which the error dialog reports. Cancelling changes
	 * nothing but still refreshes the title.
	 */
	private void buttonSaveAsActionPerformed(java.awt.event.ActionEvent evt) {
		JFileChooser chooser = new JFileChooser(m_NomFichierActif) ;
		int returnVal = chooser.showSaveDialog(this);
		if(returnVal == JFileChooser.APPROVE_OPTION) {
			java.io.File fic = chooser.getSelectedFile() ;
			if( m_Bino.save(fic.toString()) != 0 )
				JOptionPane.showMessageDialog(this, "The design could not be saved to " + fic, "Save as...", JOptionPane.ERROR_MESSAGE) ;
			m_NomFichierActif = fic.toString() ;
			m_DefaultFolder = m_NomFichierActif ;
		}
        setTitre() ;
	}

	/**
	 * Only the sign of the wheel rotation is used, so one event of any size changes the view
	 * altitude by one step of 5 in the matching direction.
	 */
	private void panelSideViewMouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
		if( evt.getWheelRotation() > 0 )
	        m_BinoSideView.AltitudePlus(  5.0 ) ;
		else
	        m_BinoSideView.AltitudePlus( -5.0 ) ;

        repaint() ;
	}

	/**
	 * Wheel rotation away from the user (negative) zooms by 1/1.1 and toward the user by 1.1; the
	 * factor multiplies the current zoom, so three separate notch events give 1.1 cubed, about
	 * 1.331.
	 */
	private void panelTopViewMouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
		if( evt.getWheelRotation() > 0 )
	        m_BinoTopView.zoomIn(  1.1 ) ;
		else
	        m_BinoTopView.zoomIn( 1.0/1.1 ) ;
		
        repaint() ;
	}

	/**
	 * Maps keys to collimation adjustments on the view, in increase and decrease pairs: left and
	 * right, up and down, Page Up and Page Down, and the letter pairs I/K, E/D, R/F, T/G, Y/H,
	 * U/J. The key code and character are printed to standard output first.
	 */
	private void panelCollimationKeyPressed(java.awt.event.KeyEvent evt) {
		System.out.println( evt.getKeyCode() ) ;
		System.out.println( evt.getKeyChar() ) ;
		
		// Each test compares the same key code with a different constant, so one press triggers at
		// most one adjustment.
		if( evt.getKeyCode() == java.awt.event.KeyEvent.VK_LEFT ) {
			m_BinoCollimationView.Xoffset_RPM_Dec() ;
		}
		if( evt.getKeyCode() == java.awt.event.KeyEvent.VK_RIGHT ) {
			m_BinoCollimationView.Xoffset_RPM_Inc() ;
		}
		if( evt.getKeyCode() == java.awt.event.KeyEvent.VK_UP ) {
			m_BinoCollimationView.Ytilt_RPM_Dec() ;
		}
		if( evt.getKeyCode() == java.awt.event.KeyEvent.VK_DOWN ) {
			m_BinoCollimationView.Ytilt_RPM_Inc() ;
		}
		if( evt.getKeyCode() == java.awt.event.KeyEvent.VK_PAGE_UP ) {
			m_BinoCollimationView.Ytilt_RSM_Inc() ;
		}
		if( evt.getKeyCode() == java.awt.event.KeyEvent.VK_PAGE_DOWN ) {
			m_BinoCollimationView.Ytilt_RSM_Dec() ;
		}
		if( evt.getKeyCode() == java.awt.event.KeyEvent.VK_I ) {
			m_BinoCollimationView.OutsideFocus_RM_Inc() ;
		}
		if( evt.getKeyCode() == java.awt.event.KeyEvent.VK_K ) {
			m_BinoCollimationView.OutsideFocus_RM_Dec() ;
		}
		if( evt.getKeyCode() == java.awt.event.KeyEvent.VK_E) {
			m_BinoCollimationView.RPM_X_CircularInc();
		}
		if( evt.getKeyCode() == java.awt.event.KeyEvent.VK_D) {
			m_BinoCollimationView.RPM_X_CircularDec();
		}
		if( evt.getKeyCode() == java.awt.event.KeyEvent.VK_R) {
			m_BinoCollimationView.RPSM_X_CollimInc();
		}
		if( evt.getKeyCode() == java.awt.event.KeyEvent.VK_F) {
			m_BinoCollimationView.RPSM_X_CollimDec();
		}
		if( evt.getKeyCode() == java.awt.event.KeyEvent.VK_T) {
			m_BinoCollimationView.RPM_X_MoveStarInc();
			
		}
		if( evt.getKeyCode() == java.awt.event.KeyEvent.VK_G) {
			m_BinoCollimationView.RPM_X_MoveStarDec();
		
		}
		if( evt.getKeyCode() == java.awt.event.KeyEvent.VK_Y) {
			m_BinoCollimationView.RPSM_X_MoveStarInc();
		}

		if( evt.getKeyCode() == java.awt.event.KeyEvent.VK_H) {
			m_BinoCollimationView.RPSM_X_MoveStarDec();
		}
		if( evt.getKeyCode() == java.awt.event.KeyEvent.VK_U) {
			m_BinoCollimationView.RPSM_X_CompensateInc();
		}
		if( evt.getKeyCode() == java.awt.event.KeyEvent.VK_J) {
			m_BinoCollimationView.RPSM_X_CompensateDec();
		}

		// Either the keypad multiply key or an asterisk key code resets the collimation state
		// through InitBinoCollim.
		if( evt.getKeyCode() == java.awt.event.KeyEvent.VK_MULTIPLY
		|| evt.getKeyCode() == java.awt.event.KeyEvent.VK_ASTERISK ) {
			m_BinoCollimationView.InitBinoCollim() ;
		}
		
        // Repaints even for keys with no mapping.
        repaint() ;
	}

	/**
	 * Here a negative wheel rotation zooms by 1.1, the reverse of the top view's direction.
	 */
	private void panelTertiaryPOMouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
		if( evt.getWheelRotation() < 0 )
			m_BinoTertiaryPOView.zoomIn(  1.1 ) ;
		else
	        	m_BinoTertiaryPOView.zoomIn( 1.0/1.1 ) ;
		
	        repaint() ;
	}

	/**
	 * The focal length goes into the model unchecked; any range limits come from the spinner
	 * model, which is the default one here.
	 */
	private void spinnerFocalLengthStateChanged(javax.swing.event.ChangeEvent evt) {
		String s = spinnerFocalLength.getValue().toString() ;
        	double x = Double.valueOf(s).doubleValue();
       		m_Bino.setFocalLength( x );
       		
        	repaint() ;
	}

	private void spinnerTertiaryFocusDistanceStateChanged(javax.swing.event.ChangeEvent evt) {
		String s = spinnerTertiaryFocusDistance.getValue().toString();
        double x = Double.valueOf(s).doubleValue();
        m_Bino.setTertiaryFocusDistance(x);
        
        repaint() ;
	}

	private void spinnerTertiaryDiameterStateChanged(javax.swing.event.ChangeEvent evt) {
		String s = spinnerTertiaryDiameter.getValue().toString() ;
        double x = Double.valueOf(s).doubleValue();
        m_Bino.setTertiaryDiameter(x);
        
        repaint() ;
	}

	private void spinnerSecondaryDiameterStateChanged(javax.swing.event.ChangeEvent evt) {
		String s = spinnerSecondaryDiameter.getValue().toString();
        double x = Double.valueOf(s).doubleValue();
        m_Bino.setSecondaryDiameter(x);
        
        repaint() ;
	}

	private void buttonLoadActionPerformed(java.awt.event.ActionEvent evt) {
		JFileChooser chooser = new JFileChooser(m_DefaultFolder) ;
		int returnVal = chooser.showOpenDialog(this);
		if(returnVal == JFileChooser.APPROVE_OPTION) {
			java.io.File fic = chooser.getSelectedFile() ;
			m_Bino.load(fic.toString()) ;
			m_NomFichierActif = fic.toString() ;
			m_DefaultFolder = m_NomFichierActif ;
   			initValues();
		}
        setTitre() ;
        repaint() ;
	}

	private void spinnerAlpha0StateChanged(javax.swing.event.ChangeEvent evt) {
		String s = spinnerAlpha0.getValue().toString();
        	double x = Double.valueOf(s).doubleValue();
        	m_Bino.setAlpha0( x );
        
		repaint() ;
	}

	/**
	 * Finds the model eyepiece whose name matches the selected entry by scanning the whole list.
	 * If several match, the last one becomes current; if none matches, the current eyepiece is
	 * left as it was.
	 */
	private void ComboBoxEyepieceChoiceChanged(java.awt.event.ActionEvent evt) {
		// initValues empties and refills the list, and events fired while it is empty would find
		// no selected item to read.
		if( ComboBoxEyepieceChoice.getItemCount() > 0 ) {
			String s = ComboBoxEyepieceChoice.getSelectedItem().toString() ;
			for( Eyepiece e : m_Bino.getEyepieceList() ) {
				if( e.Name == s ) {
					m_Bino.setCurentEyepiece( e ) ;
				}
			}
			repaint();
		}
	}

	/**
	 * Fold angles at or below zero are clamped to 0, so entering -5 stores 0 in the model. Setting
	 * the spinner fires this handler again, which clamps to 0 once more; this stops because the
	 * second setValue gives a value the spinner already holds, so no further event fires.
	 */
	private void spinnerFoldAngleStateChanged(javax.swing.event.ChangeEvent evt) {
		String s = spinnerFoldAngle.getValue().toString();
        	double x = Double.valueOf(s).doubleValue();
        	if( x <= 0 ) { 
        		x = 0.0 ;
        		spinnerFoldAngle.setValue(0.0) ;
        	}
        	
        	m_Bino.setFoldAngle(x);
        
		repaint() ;
	}

	private void spinnerIPDmaxStateChanged(javax.swing.event.ChangeEvent evt) {
		String s = spinnerIPDmax.getValue().toString();
        	double x = Double.valueOf(s).doubleValue();
        	m_Bino.setIPDmax(x);
        
		repaint() ;
	}

	private void spinnerIPDmoyStateChanged(javax.swing.event.ChangeEvent evt) {
		String s = spinnerIPDmoy.getValue().toString();
        	double x = Double.valueOf(s).doubleValue();
        	m_Bino.setIPDmoy(x);
        
		repaint() ;
	}

	private void spinnerIPDminStateChanged(javax.swing.event.ChangeEvent evt) {
		String s = spinnerIPDmin.getValue().toString();
        	double x = Double.valueOf(s).doubleValue();
        	m_Bino.setIPDmin(x);
        
		repaint() ;
	}

	private void spinnerPrimaryDistanceStateChanged(javax.swing.event.ChangeEvent evt) {
		String s = spinnerPrimaryDistance.getValue().toString();
        	double x = Double.valueOf(s).doubleValue();
        	m_Bino.setPrimaryDistance(x);
        
		repaint() ;
	}

	/**
	 * With no active file, asks for one first, using a chooser in its default location. If that
	 * dialog is cancelled the name stays empty and the second test skips the save. Once a name
	 * exists, later Saves write to it without asking.
	 */
	private void buttonSaveActionPerformed(java.awt.event.ActionEvent evt) {
		if( m_NomFichierActif == "" )  {
			JFileChooser chooser = new JFileChooser() ;
			int returnVal = chooser.showSaveDialog(this);
			if(returnVal == JFileChooser.APPROVE_OPTION) {
				java.io.File fic = chooser.getSelectedFile() ;
				m_NomFichierActif = fic.toString() ;
				m_DefaultFolder = m_NomFichierActif ;
			}
		}
		// The second test is separate from the first so that a name chosen just above is saved in
		// the same click.
		if( m_NomFichierActif != "" )  {
			if( m_Bino.save(m_NomFichierActif) != 0 )
				JOptionPane.showMessageDialog(this, "The design could not be saved to " + m_NomFichierActif, "Save", JOptionPane.ERROR_MESSAGE) ;
		}
        setTitre() ;
	}

	/**
	 * The model receives the new diameter before repaint, so the dimensions text and the views
	 * draw the updated design.
	 */
	private void spinnerPrimaryDiameterStateChanged(javax.swing.event.ChangeEvent evt) {
		String s = spinnerPrimaryDiameter.getValue().toString();
        	double x = Double.valueOf(s).doubleValue();
        	m_Bino.setPrimaryDiameter(x);
        
		repaint() ;

	}
    /** Exit the Application */
    private void exitForm(java.awt.event.WindowEvent evt) {
        // Exits the JVM with status 0, which also ends any other windows the program has open.
        System.exit (0);
    }



    /**
    * @param args the command line arguments
    */
    public static void main (String args[]) {
        // Construction loads the eyepiece file and builds the whole window before it is shown.
        new mainFrame ().setVisible (true);
    }

	private javax.swing.JLabel IPDmax;
	private javax.swing.JButton buttonLoad;
	private javax.swing.JButton buttonSave;
	private javax.swing.JButton buttonSaveAs;
	private javax.swing.JTextPane dimensionsTextPanel ;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel10;
	private javax.swing.JLabel jLabel11;
	private javax.swing.JLabel jLabel12;
	private javax.swing.JLabel jLabel13;
	private javax.swing.JLabel jLabel14;
	private javax.swing.JLabel jLabel15;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JLabel jLabel3;
	private javax.swing.JLabel jLabel4;
	private javax.swing.JLabel jLabelFoldAngle;
	private javax.swing.JLabel jLabelVide1;
	private javax.swing.JLabel jLabel5;
	private javax.swing.JLabel jLabel6;
	private javax.swing.JLabel jLabel7;
	private javax.swing.JLabel jLabel8;
	private javax.swing.JLabel jLabel9;
	private javax.swing.JPanel jPanelOpticsParameters;
	private javax.swing.JPanel jPanelParameters;
	private javax.swing.JPanel jPanelIPD;
	private javax.swing.JTabbedPane jTabbedPane1;
	private javax.swing.JLabel labelPrimaryDiameter;
	private javax.swing.JPanel panelCollimation;
	private javax.swing.JPanel panelTertiaryPO;
	private javax.swing.JPanel panelAbout;
	private javax.swing.JPanel panelDimensions;
	private javax.swing.JPanel panelFile;
	private javax.swing.JPanel panelIlluminationGraph;
	private javax.swing.JPanel panelOptics;
	private javax.swing.JPanel panelSideView;
	private javax.swing.JPanel panelTopView;
	private javax.swing.JSpinner spinnerAlpha0;
	private javax.swing.JSpinner spinnerFoldAngle;
	private javax.swing.JSpinner spinnerFocalLength;
	private javax.swing.JSpinner spinnerIPDmax;
	private javax.swing.JSpinner spinnerIPDmin;
	private javax.swing.JSpinner spinnerIPDmoy;
	private javax.swing.JSpinner spinnerMaxOffAxisDistance;
	private javax.swing.JSpinner spinnerPrimaryDiameter;
	private javax.swing.JSpinner spinnerPrimaryDistance;
	private javax.swing.JSpinner spinnerSecondaryDiameter;
	private javax.swing.JSpinner spinnerTertiaryDiameter;
	private javax.swing.JSpinner spinnerTertiaryFocusDistance;
	/**
	 * The items are eyepiece names as strings; the model objects are found again by name in
	 * ComboBoxEyepieceChoiceChanged.
	 */
	private  javax.swing.JComboBox ComboBoxEyepieceChoice ;
}
