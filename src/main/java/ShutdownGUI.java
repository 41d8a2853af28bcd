import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * One listener serves both buttons, told apart by event source.
 */
public class ShutdownGUI implements ActionListener {
	private JFrame window;
	private JButton button;	//shutdown button
	private JButton cancel;	//cancel shutdown button
	private JTextField text;	//minutes til shutdown text field
	private JLabel label;	//text label
	private boolean running = false;
	
	public void actionPerformed(ActionEvent e){
		if(e.getSource().equals(button)){	//if shutdown button clicked
			try {
				// Non-numeric text is refused with a message; "5" gives
				// 300 seconds.
				int secondsTilShutdown = 	//get minutes from text field and turn to seconds
						Integer.parseInt(text.getText()) * 60;
				String shutdown =	//prepare command
						"shutdown -s -t " + secondsTilShutdown;
				
				if(Runtime.getRuntime().exec(shutdown).waitFor() != 0){	//execute command, stop if it failed
					JOptionPane.showMessageDialog(null, "Shutdown could not be scheduled.");	//display error
					return;
				}
				JOptionPane.showMessageDialog(null, 
						"Will shutdown in " + secondsTilShutdown + " seconds.");	//display info
				running = true;	//started
			} catch (NumberFormatException e1) {	//not a whole number
				JOptionPane.showMessageDialog(null, "Please enter a whole number of minutes.");	//display error
			} catch (IOException | InterruptedException e1) {
				e1.printStackTrace();
			}
		}else if(e.getSource().equals(cancel)){	//if cancel pressed
			// Abort is sent only for a shutdown started from this window, since running is set
			// only after exec returns.
			if(running){	//if is running
				String shutdown =	//prepare cancel command
						"shutdown -a";
				
				try {
					Runtime.getRuntime().exec(shutdown);	//execute command
					JOptionPane.showMessageDialog(null, "Shutdown aborted.");	//display info
					running = false;	//stop running flag
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}		
	}

	public ShutdownGUI(){
		window = new JFrame("This is a window");	//window frame
		// Closing the window exits the program but leaves a scheduled shutdown pending.
		window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);	//setup window size, flow layout
		window.setSize(250, 130);
		window.setLayout(new FlowLayout());
		
		label = new JLabel("How many minutes until shutdown?");	//text label
		window.add(label);	//add components to window
		
		text = new JTextField(5);	//text field, default 5
		text.setText("5");
		window.add(text);
		
		button = new JButton("Shutdown");	//shutdown button
		button.addActionListener(this);
		window.add(button);
		
		cancel = new JButton("Cancel Shutdown");	//cancel button
		cancel.addActionListener(this);
		window.add(cancel);
		
		window.setVisible(true);	//show window
	}

	public static void main(String[] args) {
		new ShutdownGUI();	//start program
	}
}
