package com.lanronia.talon.epl.nebula.grid.viewer;

import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.bindings.keys.KeyStroke;
import org.eclipse.jface.bindings.keys.ParseException;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PatternFilter;

/**
 *	The FilteredGridTree is a simple composite which allows for the presentation of a
 *	GridTreeViewer with a Text entry field above it for the purpose of
 *	filtering.
 */

@SuppressWarnings("restriction")
public abstract class FilteredGridTree extends Composite {
	/**
	 *	The filter Text widget.
	 *
	 *	Subclasses must not set this field.
	 */
	protected Text filterText;

	/**
	 *	The viewer.
	 *
	 *	Subclasses must not set this field.
	 */
	protected CustomGridTreeViewer treeViewer;
	
	/**
	 * A second viewer that receives the same filter and is refreshed together with treeViewer.
	 * createTreeControl must assign it.
	 */
	protected CustomGridTreeViewer fixedViewer;

	/**
	 *	The toolbar that hold the clear text button.
	 */
	protected ToolBarManager filterToolBar;

	/**
	 *	The pattern filter to use in the viewer.
	 */
	protected PatternFilter filter;

	/**
	 *	The parent composite.
	 */
	protected Composite parent;

	
	/**
	 *	Whether to show the filter controls (text and clear button) or not
	 */
	protected boolean showFilterControls;

	/**
	 *	Create a new instance of the receiver.
	 *
	 *	@param parent the parent SWT composite
	 *	@param treeStyle the SWT style to apply to the tree
	 *	@param filter the filter to be used 	 
	 */
	public FilteredGridTree(Composite parent, int treeStyle, PatternFilter filter) {
		super(parent, SWT.NONE);
		// Must be set before init, which builds the controls under this.parent.
		this.parent = parent;
		this.filter = filter;
		// init calls overridable methods from the constructor, so subclass field initializers have
		// not run yet when createClearText and createTreeControl execute.
		init(treeStyle, filter);
	}


	/**
	 * Creates the controls and installs the filter on both viewers.
	 * @param treeStyle
	 * @param filter
	 */
	protected void init(int treeStyle, PatternFilter filter) {
		// Read before createControl because it decides whether the filter text and clear button
		// are created.
		showFilterControls = PlatformUI.getPreferenceStore().getBoolean("SHOW_FILTERED_TEXTS"); //$NON-NLS-1$
		createControl(parent, treeStyle);
		// SWT fires the modify listener on setText, so textChanged runs here. It needs both
		// viewers, which createControl has built by now.
		initFilterText();
		Dialog.applyDialogFont(parent);	
		
		// createTreeControl must have assigned treeViewer and fixedViewer, or these calls fail.
		treeViewer.setFilters(new ViewerFilter[] {filter});
		fixedViewer.setFilters(new ViewerFilter[] {filter});
	}

	public void initFilterText() {
		// Does nothing when the filter controls were not created.
		if (filterText != null) {
			filterText.setText(ETMessages.FilteredGridTree_0);
		}
	}

	/**
	 *	Handle a text change in the filter text.
	 */
	protected void textChanged() {
		if (filter != null) {
			// While the placeholder text is shown, the pattern keeps its previous value.
			if (!getInitialText().equals(filterText.getText()))
				filter.setPattern(filterText.getText());
		}

		
		// Both viewers are refreshed and then expanded on every change, so they always show the same
		// filtered result, rows that match again included.
		treeViewer.refresh();
		treeViewer.expandAll();
		fixedViewer.refresh();
		fixedViewer.expandAll();
		
	}

	/**
	 * Creates the control of the receiver.
	 * @param parent the parent composite
	 * @param treeStyle the SWT style for the composite
	 */
	protected void createControl(Composite parent, int treeStyle) {
		GridLayout layout = new GridLayout();
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		setLayout(layout);
		setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		
		if (showFilterControls) {
		    Composite filterComposite = new Composite(this, SWT.NONE);
		    GridLayout filterLayout = new GridLayout(2, false);
		    filterLayout.marginHeight = 0;
		    filterLayout.marginTop = 8;
		    filterLayout.marginWidth = 0;
		    filterComposite.setLayout(filterLayout);
		    filterComposite.setFont(parent.getFont());
			
			createFilterControls(filterComposite);
			filterComposite.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
		}
		
		
		Composite treeComposite = new Composite(this, SWT.NONE);
		GridLayout treeCompositeLayout = new GridLayout();
		treeCompositeLayout.marginHeight = 0;
		treeCompositeLayout.marginWidth = 0;
		treeComposite.setLayout(treeCompositeLayout);
		GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
		treeComposite.setLayoutData(data);
		createTreeControl(treeComposite, treeStyle);
	}

	/**
	 * Creates the filter controls. By default, a text and corresponding tool bar button that clears the search text.
	 * If a different or additional filter controls is needed, override this method. If filter controls aren't needed at all, override
	 * <code>createControl</code>.
	 *
	 * @param parent the parent composite
	 */
	protected void createFilterControls(Composite parent) {
		createFilterText(parent);
		createClearText(parent);
	    if (filterToolBar != null) {
	        filterToolBar.update(true);
	    }
	}

	/**
	 *	Create the filter text and add listeners.
	 *
	 *	@param parent the parent Composite of the filter text
	 */
	protected void createFilterText(Composite parent) {
		filterText = doCreateFilterText(parent);
		filterText.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				// Runs after the current focus event has been processed. The dispose check covers
				// a widget closed before the runnable executes.
				Display.getDefault().asyncExec(new Runnable() {
					@Override
					public void run() {
						if (!filterText.isDisposed() && getInitialText().equals(filterText.getText().trim())) {
							filterText.selectAll();
						}
					}
				});
			}
		});

		filterText.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				
				try {
					// Only the Ctrl bit is tested, so Ctrl+Shift+A also selects all. A parse
					// failure just skips this shortcut.
					KeyStroke selectAllKeyStroke = KeyStroke.getInstance("Ctrl+a"); //$NON-NLS-1$
					if (selectAllKeyStroke.getNaturalKey() == e.keyCode && (selectAllKeyStroke.getModifierKeys() & e.stateMask) == (selectAllKeyStroke.getModifierKeys()))
						filterText.selectAll();
				} catch (ParseException t) {
				}			
				
				// Arrow down moves focus into the tree only when the tree has items.
				boolean hasItems = getGridViewer().getGrid().getItemCount() > 0;
				if (hasItems) {
					if (e.keyCode == SWT.ARROW_DOWN) {
						treeViewer.getGrid().setFocus();
					}
					else if(e.character == SWT.CR)
						return;
					
				}				
				
			}
		});

		filterText.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				textChanged();
			}
		});

		GridData gridData = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
		// With a native cancel icon the text spans both columns of the two-column filter row,
		// leaving no cell for the clear button.
		if ((filterText.getStyle() & SWT.ICON_CANCEL) != 0)
			gridData.horizontalSpan = 2;
		filterText.setLayoutData(gridData);
	}

	/** Create a new filter text control.
	 *  Can be overriden by subclasses.
	 * @param parent the parent composite
	 * @return a new filter text control
	 */
	protected Text doCreateFilterText(Composite parent) {
		// SWT.SEARCH | SWT.CANCEL can yield a native cancel icon, which is detected through the
		// ICON_CANCEL style bit.
		return new Text(parent, SWT.SINGLE | SWT.BORDER | SWT.SEARCH | SWT.CANCEL);
	}

	/**
	 * Returns the initial text to load into the text widget.
	 * 
	 * @return initial text
	 */
	protected String getInitialText() {
		return ETMessages.FilteredGridTree_0;
	}


	/**
	 * Creates a tool item that clears the text in the filter text widget
	 * @param parent the parent composite of the clear button
	 */
	protected abstract void createClearText(Composite parent);


	/**
	 *	Create the SWT control for the tree.
	 *
	 *	@param parent the parent
	 *	@param style the SWT style bits
	 *
	 *	@return Control

	 */
	protected abstract Control createTreeControl(Composite parent, int style);

	/**
	 * Set the text in the filter control.
	 *
	 * @param text the text to set into the filter
	 */
	protected void setFilterText(String text) {
		// Does nothing when the filter controls were not created.
		if (filterText != null) {
			filterText.setText(text);
			filterText.selectAll();
		}
	}

	/** Gets the viewer.
	 *
	 * @return the viewer
	 */
	public CustomGridTreeViewer getGridViewer() {
		return treeViewer;
	}
	
	public CustomGridTreeViewer getFixedViewer() {
		return fixedViewer;
	}
}
